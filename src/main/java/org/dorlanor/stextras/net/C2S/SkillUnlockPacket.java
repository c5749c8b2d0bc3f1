/*
 * A client-to-server request to unlock one skill, carried as a single class_2960 id. The client
 * calls sendToServer and the codec writes and reads that id. The receiver registered in
 * registerServer runs on a task queued through the networking context. If canUnlockSkill allows
 * the unlock, it deducts the soul grade and magicule costs and then unlocks the skill.
 */
package org.dorlanor.stextras.net.C2S;

import dev.architectury.networking.NetworkManager;

import io.github.manasmods.tensura.storage.TensuraStorages;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

import org.dorlanor.stextras.storage.STExtarsStorage;

public class SkillUnlockPacket implements class_8710 {

    private final class_2960 skillId;

    public static final class_8710.class_9154<SkillUnlockPacket> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("stextras", "skill_unlock"));

    /**
     * The encoder writes only skillId and the decoder reads exactly one id back, so both lambdas
     * must stay symmetric if fields are added.
     */
    public static final class_9139<class_2540, SkillUnlockPacket> STREAM_CODEC =
            class_9139.method_56437(
                    (buf, pkt) -> buf.method_10812(pkt.skillId),
                    buf -> new SkillUnlockPacket(buf.method_10810())
            );

    public SkillUnlockPacket(class_2960 skillId) {
        this.skillId = skillId;
    }

    public class_2960 skillId() {
        return this.skillId;
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }

    public static void registerCommon() {
    }

    public static void registerServer() {
        NetworkManager.registerReceiver(NetworkManager.c2s(), TYPE, STREAM_CODEC, (payload, context) -> {
            // Payloads whose sender is not a class_3222 are ignored, so no check or cost is
            // applied.
            if (!(context.getPlayer() instanceof class_3222 player)) return;
            class_2960 id = payload.skillId();
            // All reads and writes of player state happen inside this queued task, not on the
            // thread that decoded the packet.
            context.queue(() -> {
                // If the skill can be unlocked, deduct the soul grade and magicule cost and unlock it
                if (STExtarsStorage.Player.canUnlockSkill(player, id)) {
                    // Fixed costs are subtracted only after canUnlockSkill passed. For example, a
                    // soul grade of 5 with a required 3 becomes 2.
                    STExtarsStorage.Player.setSoulGrade(player, STExtarsStorage.Player.getSoulGrade(player) - STExtarsStorage.Player.getRequiredSoulGradeToUnlockSkill());
                    // Magicule is read and written through the same existence storage. For
                    // example, 1000 with a required 200 leaves 800.
                    TensuraStorages.getExistenceFrom(player).setMagicule(TensuraStorages.getExistenceFrom(player).getMagicule() - STExtarsStorage.Player.getRequiredMagiculeToUnlockSkill());
                    // The unlock comes after both deductions, so the skill is granted only once
                    // the costs have been taken.
                    STExtarsStorage.Player.unlockSkill(player, id);
                }
            });
        });
    }

    public static void sendToServer(class_2960 skillId) {
        NetworkManager.sendToServer(new SkillUnlockPacket(skillId));
    }
}
