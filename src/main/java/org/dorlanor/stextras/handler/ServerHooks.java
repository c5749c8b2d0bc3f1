/*
 * Wires server-side lifecycle, tick and player events to keep a Tensura gamerule at 0, keep each
 * player's quest assignment matched to the schedule, and push player and quest storage to that
 * player's client. On join and on dimension change, gamerules are enforced first, then quests are
 * set up or checked, then a full sync is sent. On clone, player data and quest storage are copied
 * into the new player object before the schedule check and the sync. After every tick, only the
 * stores flagged dirty are resent. register must run once, because each call adds another full set
 * of listeners.
 */
package org.dorlanor.stextras.handler;

import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;

import io.github.manasmods.tensura.world.TensuraGameRules;

import net.minecraft.class_1928;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.dorlanor.stextras.net.S2C.STExtrasBossKillsSync;
import org.dorlanor.stextras.net.S2C.STExtrasPlayerStorageSync;
import org.dorlanor.stextras.net.STExtrasQuestSync;
import org.dorlanor.stextras.quest.assignment.PlayerQuestAssignmentService;
import org.dorlanor.stextras.storage.player.ISTExtrasPlayer;
import org.dorlanor.stextras.storage.quest.ISTExtrasQuests;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;
import org.dorlanor.stextras.utils.PrestigeUtils;

public class ServerHooks {

    // Register once from common init
    public static void register() {
        // ---- Ensure required Tensura gamerule is fixed to off ----
        LifecycleEvent.SERVER_STARTED.register(ServerHooks::enforceFixedTensuraGameRules);
        // After every tick, a value changed by a command or another mod is set back to 0 within
        // that same tick.
        TickEvent.SERVER_POST.register(ServerHooks::enforceFixedTensuraGameRules);

        // ---- On join: ensure daily/weekly assignment + sync ----
        PlayerEvent.PLAYER_JOIN.register(player -> {
            // Quests are set up before syncAllToClient, so the first full sync already carries the
            // assigned quests.
            MinecraftServer server = player.field_13995;
            enforceFixedTensuraGameRules(server);
            PlayerQuestAssignmentService.setupQuests(server, player);
            syncAllToClient(player);
        });

        // ---- On clone (death / respawn / dimension re-entry): copy data + sync ----
        PlayerEvent.PLAYER_CLONE.register((oldP, newP, alive) -> {
            // Copy STExtras player data
            ISTExtrasPlayer oldData = (ISTExtrasPlayer) oldP;
            // These casts depend on the server player class implementing ISTExtrasPlayer and
            // ISTExtrasQuests; otherwise they throw ClassCastException.
            ISTExtrasPlayer newData = (ISTExtrasPlayer) newP;

            newData.setReincarnationEssence(oldData.getReincarnationEssence());
            newData.setSoulGrade(oldData.getSoulGrade());

            // Clearing before copying means the new player ends with exactly the old player's
            // sets, with no leftovers.
            newData.clearLockedSkills();
            for (class_2960 rl : oldData.getLockedSkills())
                newData.addLockedSkill(rl);

            newData.clearAdminLockedSkills();
            for (class_2960 rl : oldData.getAdminLockedSkills())
                newData.addAdminLockedSkill(rl);

            STExtrasQuestStorage oldStore = ((ISTExtrasQuests) oldP).stextras$getQuests();
            STExtrasQuestStorage newStore = ((ISTExtrasQuests) newP).stextras$getQuests();
            newStore.copyFrom(oldStore);

            // IMPORTANT: don't assume keep-inventory / keep-progress; enforce THIS week
            PlayerQuestAssignmentService.ensurePlayerMatchesSchedule(newP.field_13995, newP);

            // Sync to client
            syncAllToClient(newP);
        });

        // Unlike join, this calls ensurePlayerMatchesSchedule rather than setupQuests.
        PlayerEvent.CHANGE_DIMENSION.register((player, origin, destination) -> {
            enforceFixedTensuraGameRules(player.field_13995);
            PlayerQuestAssignmentService.ensurePlayerMatchesSchedule(player.field_13995, player);
            syncAllToClient(player);
        });

        // ---- Once a tick: changed player data and quest state go to that player's client ----
        TickEvent.SERVER_POST.register(server -> server.method_3760().method_14571().forEach(ServerHooks::syncDirty));
    }

    /**
     * The two dirty flags are independent, so a quest change does not resend player storage, and
     * each flag is cleared only after its packet is sent. Boss kill counts are not sent here, only
     * in syncAllToClient.
     */
    private static void syncDirty(class_3222 sp) {
        ISTExtrasPlayer data = (ISTExtrasPlayer) sp;
        if (data.stextras$isDirty()) {
            STExtrasPlayerStorageSync.sendTo(sp, STExtrasPlayerStorageSync.buildTagFrom(data));
            data.stextras$clearDirty();
        }
        STExtrasQuestStorage store = ((ISTExtrasQuests) sp).stextras$getQuests();
        if (store.isDirty()) {
            STExtrasQuestSync.sendTo(sp, store.toNet());
            store.clearDirty();
        }
    }

    /**
     * Sends the full player tag whatever the dirty flag says, then clears that flag so the next
     * syncDirty does not resend the same data. The quest storage dirty flag is left as it is.
     */
    public static void syncAllToClient(class_3222 sp) {
        ISTExtrasPlayer data = (ISTExtrasPlayer) sp;

        class_2487 full =
                STExtrasPlayerStorageSync.buildTagFrom(data);

        STExtrasPlayerStorageSync.sendTo(sp, full);
        data.stextras$clearDirty();
        STExtrasBossKillsSync.sendTo(sp, PrestigeUtils.getBossKillCount(sp));
    }


    /**
     * Holds only static hooks, so it is never instantiated.
     */
    private ServerHooks() {}

    /**
     * Writes only when the rule is nonzero, so the per-tick call costs a single read once the rule
     * is 0. For example, if the rule is set to 3, the next post-tick pass writes 0.
     */
    private static void enforceFixedTensuraGameRules(MinecraftServer server) {
        class_1928.class_4312 resetPerSkillLock = server.method_3767().method_20746(TensuraGameRules.RESET_PER_SKILL_LOCK);
        if (resetPerSkillLock.method_20763() != 0) {
            resetPerSkillLock.method_35236(0, server);
        }
    }
}
