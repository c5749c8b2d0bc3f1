/*
 * Decides whether a player may prestige and carries it out. canPrestige combines five checks drawn
 * from Tensura race, existence and player storage plus this mod's own storage. doPrestige re-runs
 * those checks, fires the prestige event, advances either race prestige or soul grade, then
 * rerolls quests as the config says. Both the essence cost and the required boss kills scale with
 * the player's reset counter. Boss kills come from the player's statistics for each boss entity
 * type listed in the shared CONFIG_PRESTIGE.
 */
package org.dorlanor.stextras.utils;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.manascore.race.api.Races;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;
import io.github.manasmods.tensura.storage.player.ITensuraPlayer;

import java.util.Locale;

import net.minecraft.class_1299;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3445;
import net.minecraft.class_3468;
import net.minecraft.class_7923;

import org.dorlanor.stextras.config.STPrestigeConfig;
import org.dorlanor.stextras.event.STPlayerEvents;
import org.dorlanor.stextras.net.S2C.STExtrasBossKillsSync;
import org.dorlanor.stextras.quest.assignment.PlayerQuestAssignmentService;
import org.dorlanor.stextras.quest.assignment.RequiredQuestSelector;
import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.storage.STExtarsStorage;

public class PrestigeUtils {
   /**
    * Indexed by prestige level: level 0 costs 500 and level 20 costs 23000, and higher levels are
    * extended from the last entry.
    */
   private static final int[] PRESTIGE_RE_COSTS = new int[]{500, 625, 775, 900, 1125, 1350, 1675, 2000, 2775, 3525, 4300, 5525, 6750, 8325, 9925, 11500, 13800, 16100, 18400, 20700, 23000};
   /**
    * Looked up once when the class loads, but its fields are read on every call, so the thresholds
    * and modes below follow the live config values.
    */
   public static final STPrestigeConfig CONFIG_PRESTIGE = ConfigRegistry.getConfig(STPrestigeConfig.class);

   /**
    * Negative input is treated as level 0. Past the table, each extra level multiplies the cost by
    * 1.12 and rounds it to a multiple of 25: prestige 21 gives 23000*1.12=25760, rounded to 25750,
    * and prestige 22 gives 25750*1.12=28840, rounded to 28850.
    */
   public static int getReincarnationEssenceCost(int prestige) {
      if (prestige <= 0) {
         return PRESTIGE_RE_COSTS[0];
      } else if (prestige < PRESTIGE_RE_COSTS.length) {
         return PRESTIGE_RE_COSTS[prestige];
      } else {
         int cost = PRESTIGE_RE_COSTS[PRESTIGE_RE_COSTS.length - 1];

         for (int currentPrestige = PRESTIGE_RE_COSTS.length; currentPrestige <= prestige; currentPrestige++) {
            cost = roundToNearest25(cost * 1.12);
         }

         return cost;
      }
   }

   /**
    * True only when all five hold: the current race has no further evolutions, the player is a
    * true hero or true demon lord, stored essence covers the cost for the current reset counter,
    * boss kills meet the requirement for that counter, and no REQUIRED quest is still active.
    */
   public static boolean canPrestige(class_3222 player) {
      ITensuraPlayer tensuraPlayerData = TensuraStorages.getPlayerDataFrom(player);
      Races raceData = RaceAPI.getRaceFrom(player);
      IExistence existenceData = TensuraStorages.getExistenceFrom(player);
      boolean maxEvo = raceData.getRace().get().getNextEvolutions(player).isEmpty();
      boolean awaken = existenceData.isTrueHero() || existenceData.isTrueDemonLord();
      boolean enoughRe = STExtarsStorage.Player.getReincarnationEssence(player) >= getReincarnationEssenceCost(tensuraPlayerData.getResetCounter());
      boolean boss = getBossKillCount(player) >= requiredBossKills(tensuraPlayerData.getResetCounter());
      boolean quests = STExtarsStorage.Quests.active(player, QuestCategory.REQUIRED).isEmpty();
      return maxEvo && awaken && enoughRe && boss && quests;
   }

   public static void doPrestige(class_3222 player) {
      // The requirements are checked again here; if they fail, the whole call does nothing.
      if (canPrestige(player)) {
         STPlayerEvents.firePrestige(player);
         // Soul grade rises by one only when no race prestige was completed for the current race,
         // so each prestige grants one or the other.
         boolean racePrestige = PlayerQuestAssignmentService.tryCompleteRacePrestigeForCurrentRace(player);

         if (!racePrestige) {
            STExtarsStorage.Player.setSoulGrade(player, STExtarsStorage.Player.getSoulGrade(player) + 1);
         }
         // An unset, blank or unknown config value resolves to BOTH.
         switch (resolvePrestigeQuestRerollMode()) {
            case BOTH:
               PlayerQuestAssignmentService.rerollPlayerQuestsBoth(player.method_5682(), player);
               break;
            case WEEKLY:
               PlayerQuestAssignmentService.rerollPlayerQuestsWeekly(player.method_5682(), player);
               break;
            case DAILY:
               PlayerQuestAssignmentService.rerollPlayerQuestsDaily(player.method_5682(), player);
               break;
            case NONE:
               break;
         }

      }
   }

   /**
    * Sets essence to zero and sends the client the boss kill total, recomputed from statistics,
    * then retries race prestige completion.
    */
   public static void resetPlayer(class_3222 player) {
      STExtarsStorage.Player.setReincarnationEssence(player, 0);
      STExtrasBossKillsSync.sendTo(player, getBossKillCount(player));
      PlayerQuestAssignmentService.tryCompleteRacePrestigeForCurrentRace(player);
   }

   /**
    * The reset counter serves as the prestige level when choosing required quests.
    */
   public static void applyPrestigeQuests(class_3222 player) {
      int prestige = TensuraStorages.getPlayerDataFrom(player).getResetCounter();
      RequiredQuestSelector.applyRequiredOnCharacterReset(player, prestige);
   }

   /**
    * Ids that don't parse or aren't registered entity types are skipped. With repeated kills
    * allowed, per-boss kill counts are summed, so 3 kills of one boss and 2 of another give 5.
    * Otherwise each boss with at least one kill counts once, giving 2.
    */
   public static int getBossKillCount(class_3222 player) {
      int bossKillCount = 0;

      for (String bossId : CONFIG_PRESTIGE.validBosses) {
         class_2960 rl = class_2960.method_12829(bossId);
         if (rl != null && class_7923.field_41177.method_10250(rl)) {
            class_1299<?> entityType = class_7923.field_41177.method_10223(rl);
            class_3445<class_1299<?>> stat = class_3468.field_15403.method_14956(entityType);
            int kills = player.method_14248().method_15025(stat);
            if (CONFIG_PRESTIGE.allowRepeatedPrestigeBossKills) {
               bossKillCount += kills;
            } else if (kills > 0) {
               bossKillCount++;
            }
         }
      }

      return bossKillCount;
   }

   // Counts configured boss ids that resolve to registered entity types
   private static int getActualValidBossCount() {
      int validCount = 0;
      for (String bossId : CONFIG_PRESTIGE.validBosses) {
         class_2960 rl = class_2960.method_12829(bossId);
         if (rl != null && class_7923.field_41177.method_10250(rl)) {
            validCount++;
         }
      }
      return validCount;
   }

   public static int requiredBossKills(int prestige) {
      if (CONFIG_PRESTIGE.allowRepeatedPrestigeBossKills) {
         // Grows linearly with prestige, clamped to 1..15
         int bosses = (int) Math.round(1.0 + prestige * 0.55);
         return Math.max(1, Math.min(15, bosses));
      } else {
         // Without repeats, the target can't exceed the number of distinct bosses that resolve,
         // and it is further capped at 6. With none resolving, no kills are needed.
         int actualValidBosses = getActualValidBossCount();
         int maxBosses = Math.min(6, actualValidBosses);
         if (maxBosses <= 0) return 0;
         // The target approaches maxBosses as prestige grows. With 6 bosses, prestige 0 gives 0,
         // which is lifted to 1, and prestige 4 gives 6*(1-e^-1)≈3.79, rounded up to 4.
         double scale = maxBosses * (1.0 - Math.exp(-0.25 * prestige));
         return Math.min(maxBosses, Math.max(1, (int) Math.ceil(scale)));
      }
   }

   /**
    * Math.round rounds half-steps up, so 25760/25=1030.4 becomes 1030 steps, or 25750.
    */
   private static int roundToNearest25(double value) {
      return (int) (Math.round(value / 25.0) * 25L);
   }

   private static PrestigeQuestRerollMode resolvePrestigeQuestRerollMode() {
      return PrestigeQuestRerollMode.fromConfig(CONFIG_PRESTIGE.prestigeQuestRerollMode);
   }

   private enum PrestigeQuestRerollMode {
      BOTH,
      WEEKLY,
      DAILY,
      NONE;

      /**
       * Trims and upper-cases with the root locale, so " weekly " maps to WEEKLY. Null, blank or
       * unrecognised text falls back to BOTH.
       */
      private static PrestigeQuestRerollMode fromConfig(String raw) {
         if (raw != null && !raw.isBlank()) {
            try {
               return valueOf(raw.trim().toUpperCase(Locale.ROOT));
            } catch (IllegalArgumentException ignored) {
               return BOTH;
            }
         } else {
            return BOTH;
         }
      }
   }
}
