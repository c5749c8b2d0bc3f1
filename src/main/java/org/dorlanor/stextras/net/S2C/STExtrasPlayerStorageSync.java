/*
 * Carries a player's STExtras data from server to client as one compound tag, and also defines
 * that tag's layout for saving. buildTagFrom writes essence and soul grade as ints and both skill
 * lists as string lists of ids. readIds turns such a list back into ids, and the client receiver
 * passes the compound to the client player's stextras$read. Quest data is not part of this tag.
 */
package org.dorlanor.stextras.net.S2C;

import dev.architectury.networking.NetworkManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

import org.dorlanor.stextras.net.STNetworkCompat;
import org.dorlanor.stextras.storage.player.ISTExtrasPlayer;
import org.dorlanor.stextras.storage.player.client.ClientSTExtrasPlayerStorage;

/**
 * The player's essence, soul grade and skill locks as one compound; the same tag is kept in the
 * player's NBT.
 */
public record STExtrasPlayerStorageSync(class_2487 data) implements class_8710 {
    public static final class_8710.class_9154<STExtrasPlayerStorageSync> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("stextras", "sync_player_storage"));

    /**
     * The whole compound is written as NBT, so a key added in buildTagFrom reaches the client
     * without any change to the codec.
     */
    public static final class_9139<class_2540, STExtrasPlayerStorageSync> STREAM_CODEC =
            class_9139.method_56437((buf, payload) -> buf.method_10794(payload.data),
                    buf -> new STExtrasPlayerStorageSync(buf.method_10798()));

    /**
     * These key names are shared by the save data and the payload. Renaming one makes existing
     * saves load that value as 0 or as an empty list.
     */
    public static final String ESSENCE = "reincarnation_essence", SOUL_GRADE = "soul_grade",
            LOCKED = "locked_skills", ADMIN_LOCKED = "admin_locked_skills";

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return TYPE; }

    public static class_2487 buildTagFrom(ISTExtrasPlayer data) {
        class_2487 tag = new class_2487();
        tag.method_10569(ESSENCE, data.getReincarnationEssence());
        tag.method_10569(SOUL_GRADE, data.getSoulGrade());
        tag.method_10566(LOCKED, writeIds(data.getLockedSkills()));
        tag.method_10566(ADMIN_LOCKED, writeIds(data.getAdminLockedSkills()));
        return tag;
    }

    /** Ids in the string list under key; ones that don't parse are skipped. */
    public static List<class_2960> readIds(class_2487 tag, String key) {
        // 8 is the string tag type. A missing key, or a list of another type, gives an empty list,
        // so the result is never null.
        class_2499 list = tag.method_10554(key, 8);
        List<class_2960> out = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            // tryParse returns null for malformed text, such as an id with uppercase letters. That
            // entry is skipped instead of failing the whole list.
            class_2960 id = class_2960.method_12829(list.method_10608(i));
            if (id != null) out.add(id);
        }
        return out;
    }

    private static class_2499 writeIds(List<class_2960> ids) {
        class_2499 list = new class_2499();
        // Ids are written as namespace:path strings, the form readIds parses back.
        for (class_2960 id : ids) list.add(class_2519.method_23256(id.toString()));
        return list;
    }

    public static void sendTo(class_3222 player, class_2487 tag) {
        NetworkManager.sendToPlayer(player, new STExtrasPlayerStorageSync(tag));
    }

    public static void registerCommon() {
        STNetworkCompat.registerS2CType(TYPE, STREAM_CODEC);
    }

    public static void registerClient() {
        NetworkManager.registerReceiver(NetworkManager.s2c(), TYPE, STREAM_CODEC, (payload, context) ->
                context.queue(() -> {
                    // The instanceof check also passes over a null player. On the client,
                    // LocalPlayerMixin gives the player this storage.
                    if (context.getPlayer() instanceof ClientSTExtrasPlayerStorage storage) storage.stextras$read(payload.data());
                }));
    }
}
