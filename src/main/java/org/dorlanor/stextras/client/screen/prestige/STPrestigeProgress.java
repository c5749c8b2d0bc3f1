package org.dorlanor.stextras.client.screen.prestige;

import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.race.api.Races;
import io.github.manasmods.tensura.storage.ep.IExistence;
import io.github.manasmods.tensura.storage.player.ITensuraPlayer;

import java.util.Optional;

import net.minecraft.class_1657;

import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.dorlanor.stextras.utils.PrestigeUtils;

/**
 * Prestige and race progress calculations shared by the prestige screen: the
 * two progress bars, the condition checks and the cooldown formatting.
 */
public final class STPrestigeProgress {

    /** Fixed pixel width of the progress-bar background graphic. */
    private static final int BAR_PIXELS = 92;

    /** Fill pixels (0..{@value #BAR_PIXELS}) and whole-number percentage (0..100). */
    public record BarState(int fillPixels, int percent) {
    }

    /**
     * The five prestige condition gates, in order:
     * <ol>
     *   <li>max race evolution reached</li>
     *   <li>soul awakened (True Demon Lord / True Hero)</li>
     *   <li>enough Reincarnation Essence</li>
     *   <li>enough bosses defeated</li>
     *   <li>no required quests still active</li>
     * </ol>
     */
    public static boolean[] computeConditions(class_1657 player, Races raceData, IExistence existenceData,
                                              ITensuraPlayer tensuraPlayerData) {
        // Slot order matches the list above and is fixed; index 2 is the all-or-nothing RE check,
        // while the bars give partial RE credit.
        boolean[] conditions = new boolean[5];
        conditions[0] = isMaxEvolution(player, raceData);
        conditions[1] = isAwakened(existenceData);
        conditions[2] = hasEnoughRe(tensuraPlayerData);
        conditions[3] = hasBossDefeated(tensuraPlayerData);
        conditions[4] = isRequiredQuestCompleted();
        return conditions;
    }

    /**
     * Overall prestige progress: completed condition count plus a partial RE
     * credit (current/required, capped at 1), divided by 5. The five conditions
     * are all equally weighted.
     */
    public static BarState prestigeProgress(class_1657 player, Races raceData, IExistence existenceData,
                                            ITensuraPlayer tensuraPlayerData) {
        // Example: three gates met and half the RE cost held gives 3.5 / 5 = 0.7, so 70% and
        // round(0.7 * 92) = 64 pixels.
        double progress = baseProgressCompletedUnits(player, raceData, existenceData, tensuraPlayerData) / 5.0;

        return toBarState(progress);
    }

    /**
     * Overall race progress: the base prestige progress plus one step for the
     * {@link QuestCategory#RACE_PRESTIGE} quests (completed out of completed plus
     * active), out of a {@code 5 + 1 = 6} total. A completed race counts as the
     * full step.
     */
    public static BarState raceProgress(class_1657 player, Races raceData, IExistence existenceData,
                                        ITensuraPlayer tensuraPlayerData) {
        var currentRace = raceData.getRace();
        int completed = STExtarsStorage.Quests.getClient().completed(QuestCategory.RACE_PRESTIGE).size();
        int active = STExtarsStorage.Quests.getClient().active(QuestCategory.RACE_PRESTIGE).size();
        int total = completed + active;
        // Having completed the current race outranks the quest counts and always yields the full
        // quest step.
        boolean raceCompleted = currentRace.map(race -> STExtarsStorage.Quests.hasCompletedRaceClient(race.getRaceId()))
                .orElse(false);
        double questFraction;
        if (raceCompleted) {
            questFraction = 1.0;
        } else if (total <= 0) {
            questFraction = 0.0;
        } else {
            questFraction = Math.min(1.0, completed / (double) total);
        }
        // Example: all five gates met and 1 of 2 quests done gives 5.5 / 6 ≈ 0.917, so 92% and 84
        // pixels.
        double progress = (baseProgressCompletedUnits(player, raceData, existenceData, tensuraPlayerData) + questFraction) / 6.0;
        return toBarState(progress);
    }

    /**
     * The largest single unit of whatever remains of {@code seconds}: {@code 1D},
     * {@code 14h}, {@code 7m}, {@code 55s}, or {@code 0s} when already elapsed.
     */
    public static String formatCountdown(long seconds) {
        if (seconds <= 0L) {
            return "0s";
        }
        // Only the largest nonzero unit is shown, truncated: 90,061 s gives "1D" and 3,700 s gives
        // "1h".
        long days = seconds / 86_400L;
        if (days > 0L) {
            return days + "D";
        }
        long hours = (seconds % 86_400L) / 3_600L;
        if (hours > 0L) {
            return hours + "h";
        }
        long mins = (seconds % 3_600L) / 60L;
        if (mins > 0L) {
            return mins + "m";
        }
        return (seconds % 60L) + "s";
    }

    /** {@code 0..5}: one unit per satisfied gate, with partial RE counting linearly. */
    private static double baseProgressCompletedUnits(class_1657 player, Races raceData, IExistence existenceData,
                                                     ITensuraPlayer tensuraPlayerData) {
        int resetCounter = tensuraPlayerData.getResetCounter();
        int reincarnationEssenceCost = PrestigeUtils.getReincarnationEssenceCost(resetCounter);
        int currentRe = STExtarsStorage.Player.getReincarnationEssence();
        // A cost of zero or less counts as full credit and avoids dividing by zero. Example: 250
        // of 1,000 gives 0.25.
        double reFraction = reincarnationEssenceCost <= 0 ? 1.0 : Math.min(1.0, currentRe / (double) reincarnationEssenceCost);
        return (isMaxEvolution(player, raceData) ? 1.0 : 0.0)
                + (isAwakened(existenceData) ? 1.0 : 0.0)
                + reFraction
                + (hasBossDefeated(tensuraPlayerData) ? 1.0 : 0.0)
                + (isRequiredQuestCompleted() ? 1.0 : 0.0);
    }

    /**
     * Having no race never counts as maxed. Max evolution means the race offers this player no
     * further evolution.
     */
    private static boolean isMaxEvolution(class_1657 player, Races raceData) {
        Optional<ManasRaceInstance> raceOptional = raceData.getRace();
        if (raceOptional.isEmpty()) {
            return false;
        }
        return raceOptional.get().getNextEvolutions(player).isEmpty();
    }

    private static boolean isAwakened(IExistence existenceData) {
        return existenceData.isTrueDemonLord() || existenceData.isTrueHero();
    }

    private static boolean hasEnoughRe(ITensuraPlayer tensuraPlayerData) {
        int resetCounter = tensuraPlayerData.getResetCounter();
        int reincarnationEssenceCost = PrestigeUtils.getReincarnationEssenceCost(resetCounter);
        return STExtarsStorage.Player.getReincarnationEssence() >= reincarnationEssenceCost;
    }

    private static boolean hasBossDefeated(ITensuraPlayer tensuraPlayerData) {
        int defeatedBosses = STExtarsStorage.Client.bossKills();
        int requiredBosses = PrestigeUtils.requiredBossKills(tensuraPlayerData.getResetCounter());

        return defeatedBosses >= requiredBosses;
    }

    private static boolean isRequiredQuestCompleted() {
        // This passes whenever no REQUIRED quest is active, including when none was ever given.
        return STExtarsStorage.Quests.getClient().active(QuestCategory.REQUIRED).isEmpty();
    }

    private static BarState toBarState(double progress) {
        // The clamp keeps the percent in 0..100 and the fill in 0..92 whatever the inputs add up
        // to.
        double clamped = Math.max(0.0, Math.min(1.0, progress));
        int percent = (int) Math.round(clamped * 100.0);
        int fillPixels = (int) Math.round(clamped * BAR_PIXELS);
        return new BarState(fillPixels, percent);
    }

    private STPrestigeProgress() {
    }
}
