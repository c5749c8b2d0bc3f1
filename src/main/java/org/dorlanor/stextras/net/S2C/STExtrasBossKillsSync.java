/*
 * Sends a player's boss kill count from server to client. sendTo builds the payload on the server,
 * and registerCommon registers its type and codec. registerClient's receiver then queues
 * ClientBossKills.set onto the client thread.
 */
package org.dorlanor.stextras.net.S2C;

import dev.architectury.networking.NetworkManager;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

import org.dorlanor.stextras.net.STNetworkCompat;
import org.dorlanor.stextras.storage.player.client.ClientBossKills;

/**
 * The player's boss kill count (PrestigeUtils.getBossKillCount), kept by ClientBossKills.
 */
public record STExtrasBossKillsSync(int kills) implements class_8710 {
    public static final class_8710.class_9154<STExtrasBossKillsSync> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("stextras", "sync_boss_kills"));

    /**
     * The count is written and read as a VarInt, so both lambdas must stay symmetric. Small counts
     * take one byte; for example, 3 kills encodes as a single byte.
     */
    public static final class_9139<class_2540, STExtrasBossKillsSync> STREAM_CODEC =
            class_9139.method_56437((buf, payload) -> buf.method_10804(payload.kills),
                    buf -> new STExtrasBossKillsSync(buf.method_10816()));

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return TYPE; }

    public static void sendTo(class_3222 player, int kills) {
        NetworkManager.sendToPlayer(player, new STExtrasBossKillsSync(kills));
    }

    public static void registerCommon() {
        STNetworkCompat.registerS2CType(TYPE, STREAM_CODEC);
    }

    public static void registerClient() {
        // context.queue moves the update off the network thread onto the client's main thread
        // before ClientBossKills is touched.
        NetworkManager.registerReceiver(NetworkManager.s2c(), TYPE, STREAM_CODEC,
                (payload, context) -> context.queue(() -> ClientBossKills.set(payload.kills())));
    }
}
