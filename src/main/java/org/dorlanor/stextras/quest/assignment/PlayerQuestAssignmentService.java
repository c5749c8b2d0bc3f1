package org.dorlanor.stextras.quest.assignment;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.tensura.storage.TensuraStorages;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.dorlanor.stextras.config.STPrestigeConfig;
import org.dorlanor.stextras.net.STExtrasQuestSync;
import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.registry.QuestRegistry;
import org.dorlanor.stextras.quest.registry.RacePrestigeMetadataRegistry;
import org.dorlanor.stextras.quest.schedule.QuestScheduleService;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;

/**
 * Daily and weekly quests: one quest per schedule and period, drawn at random from the quests of
 * that category whose stage bounds hold the player's prestige (Tensura's reset counter) and whose
 * cooldown has run out. With skipDupe, a quest the player just held or has done in that schedule
 * is left out while another can be drawn.
 */
public final class PlayerQuestAssignmentService {
    private PlayerQuestAssignmentService() {}

    /**
     * On join: this period's schedules, the required quests of the player's prestige and the
     * current race's prestige quests, then the state with race data to the client.
     */
    public static void setupQuests(MinecraftServer server, class_3222 player) {
        ensurePlayerMatchesSchedule(server, player);
        RequiredQuestSelector.applyRequiredOnCharacterReset(player, prestige(player));
        RacePrestigeAssignmentService.ensureForCurrentRace(player, false, false);
        STExtrasQuestStorage store = STExtarsStorage.quests(player);
        STExtrasQuestSync.sendWithRaceIds(player, store.toNet());
        store.clearDirty();
    }

    /**
     * Redraws each schedule whose recorded period isn't the current one; a draw of this period is
     * kept.
     */
    public static void ensurePlayerMatchesSchedule(MinecraftServer server, class_3222 player) {
        STExtrasQuestStorage store = STExtarsStorage.quests(player);
        if (store.getPeriod(QuestCategory.DAILY) != QuestScheduleService.currentDailyPeriod()) rerollPlayerQuestsDaily(server, player);
        if (store.getPeriod(QuestCategory.WEEKLY) != QuestScheduleService.currentWeeklyPeriod()) rerollPlayerQuestsWeekly(server, player);
    }

    public static void rerollPlayerQuestsDaily(MinecraftServer server, class_3222 player) {
        reroll(player, QuestCategory.DAILY, QuestScheduleService.currentDailyPeriod());
    }

    public static void rerollPlayerQuestsWeekly(MinecraftServer server, class_3222 player) {
        reroll(player, QuestCategory.WEEKLY, QuestScheduleService.currentWeeklyPeriod());
    }

    public static void rerollPlayerQuestsBoth(MinecraftServer server, class_3222 player) {
        rerollPlayerQuestsDaily(server, player);
        rerollPlayerQuestsWeekly(server, player);
    }

    /**
     * Completes the current race's prestige when enabled, not yet completed and all its quests are
     * done; pays its soul grade reward.
     */
    public static boolean tryCompleteRacePrestigeForCurrentRace(class_3222 player) {
        STExtrasQuestStorage store = STExtarsStorage.quests(player);
        class_2960 race = STExtarsStorage.Quests.currentRaceId(player).orElse(null);
        if (!STExtarsStorage.Quests.isRacePrestigeEnabled(race) || store.hasCompletedRace(race)) return false;
        List<class_2960> quests = RacePrestigeAssignmentService.questsOf(race);
        // A race with no race pack has no race prestige to complete.
        if (quests.isEmpty() || !store.completed(QuestCategory.RACE_PRESTIGE).containsAll(quests)) return false;
        store.addCompletedRace(race);
        STExtarsStorage.Player.setSoulGrade(player, STExtarsStorage.Player.getSoulGrade(player)
                + RacePrestigeMetadataRegistry.INSTANCE.soulGradeReward(race));
        return true;
    }

    private static void reroll(class_3222 player, QuestCategory category, long period) {
        STExtrasQuestStorage store = STExtarsStorage.quests(player);
        Set<class_2960> held = Set.copyOf(store.active(category));
        held.forEach(store::removeActive);
        int prestige = prestige(player);
        List<QuestDefinition> pool = QuestRegistry.INSTANCE.byCategory(category).stream()
                .filter(q -> inStage(q, prestige) && store.cooldownRemaining(q.id) <= 0)
                .toList();
        if (ConfigRegistry.getConfig(STPrestigeConfig.class).skipDupe) {
            List<QuestDefinition> fresh = pool.stream()
                    .filter(q -> !held.contains(q.id) && !store.completed(category).contains(q.id))
                    .toList();
            if (!fresh.isEmpty()) pool = fresh;
        }
        if (!pool.isEmpty()) store.addActive(pool.get(ThreadLocalRandom.current().nextInt(pool.size())).id);
        store.setPeriod(category, period);
    }

    /** -1 is no bound. */
    private static boolean inStage(QuestDefinition q, int prestige) {
        return (q.minStage < 0 || prestige >= q.minStage) && (q.maxStage < 0 || prestige <= q.maxStage);
    }

    private static int prestige(class_3222 player) {
        return TensuraStorages.getPlayerDataFrom(player).getResetCounter();
    }
}
