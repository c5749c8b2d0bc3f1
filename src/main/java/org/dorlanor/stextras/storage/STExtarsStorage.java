/*
 * Static accessors over per-player extra data and quest storage. A class_3222 player is cast to
 * ISTExtrasPlayer or ISTExtrasQuests, and the local player is found through field_1724 of
 * class_310.method_1551(), with 0 or empty results when it is absent. Player turns a raw soul
 * grade into a level using one list of thresholds, which comes from a normalized config override,
 * from the summed race prestige rewards split six ways, or from built-in defaults; that level and
 * its limits decide whether a skill may be locked or unlocked. Quests returns copied views of
 * quest sets and keeps client caches filled by acceptRaceIdsSync and acceptRaceQuestsSync, with
 * registry lookups used while those caches are empty. The shared state is two volatile fields and
 * one concurrent map, written only by the sync methods.
 */
package org.dorlanor.stextras.storage;

import dev.architectury.registry.registries.Registrar;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_746;

import org.dorlanor.stextras.config.STPrestigeConfig;
import org.dorlanor.stextras.config.STSkillLockConfig;
import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.registry.QuestRegistry;
import org.dorlanor.stextras.quest.registry.RacePrestigeMetadataRegistry;
import org.dorlanor.stextras.quest.schedule.QuestScheduleService;
import org.dorlanor.stextras.storage.player.ISTExtrasPlayer;
import org.dorlanor.stextras.storage.player.client.ClientBossKills;
import org.dorlanor.stextras.storage.player.client.ClientSTExtrasPlayerStorage;
import org.dorlanor.stextras.storage.quest.ISTExtrasQuests;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;
import org.dorlanor.stextras.storage.quest.client.ClientSTExtrasQuests;

public final class STExtarsStorage {
    /**
     * A plain cast, so a player object that does not implement ISTExtrasPlayer throws
     * ClassCastException; every server-side accessor in Player goes through it.
     */
    public static ISTExtrasPlayer player(class_3222 player) {
        return (ISTExtrasPlayer) player;
    }

    /**
     * The same cast rule applies for ISTExtrasQuests; the result is whatever stextras$getQuests
     * hands back.
     */
    public static STExtrasQuestStorage quests(class_3222 player) {
        return ((ISTExtrasQuests) player).stextras$getQuests();
    }

    public static ClientSTExtrasPlayerStorage clientPlayer() {
        class_746 player = class_310.method_1551().field_1724;
        // The pattern match covers both a null field_1724 and one that lacks the interface,
        // returning null; the no-argument methods in Player turn that null into 0 or an empty
        // list.
        return player instanceof ClientSTExtrasPlayerStorage access ? access : null;
    }

    public static STExtrasQuestStorage clientQuests() {
        class_746 player = class_310.method_1551().field_1724;
        // Returns null under the same conditions as clientPlayer, so every caller of getClient
        // must null-check.
        return player instanceof ClientSTExtrasQuests access ? access.stextras$clientQuests() : null;
    }

    private STExtarsStorage() {
    }

    public static final class Player {
        /**
         * Both splitSoulGradeThresholds and normalizeSoulGradeThresholds build lists of exactly
         * this many entries, giving levels 0 through 6.
         */
        private static final int SOUL_GRADE_LEVEL_COUNT = 6;
        /**
         * Reached only when the override is off or normalizes to nothing, and the summed race
         * rewards come to 0.
         */
        private static final List<Integer> DEFAULT_SOUL_GRADE_LEVEL_THRESHOLDS = List.of(20, 40, 60, 80, 100, 120);
        /**
         * Indexed by soul grade level: level 0 gives 0 locks and level 6 gives 3.
         */
        private static final List<Integer> DEFAULT_MAX_LOCKS_PER_LEVEL = List.of(0, 1, 1, 2, 2, 2, 3);
        /**
         * Holds the server's thresholds once acceptSoulGradeLevelSync has run, and null before
         * that; volatile so that a sync written on one thread is seen by readers on another.
         */
        private static volatile List<Integer> CLIENT_SOUL_GRADE_LEVEL_THRESHOLDS = null;

        /**
         * Both configs are fetched once when Player is initialized, and every rule below reads
         * their fields live on each call.
         */
        public static final STPrestigeConfig CONFIG_PRESTIGE =
                ConfigRegistry.getConfig(STPrestigeConfig.class);
        public static final STSkillLockConfig CONFIG_SKILL_LOCK =
                ConfigRegistry.getConfig(STSkillLockConfig.class);

        public static int getReincarnationEssence(class_3222 player) {
            return player(player).getReincarnationEssence();
        }

        public static void setReincarnationEssence(class_3222 player, int amount) {
            player(player).setReincarnationEssence(amount);
        }

        /**
         * Returns 0 rather than failing when no local player storage is available.
         */
        public static int getReincarnationEssence() {
            ClientSTExtrasPlayerStorage storage = clientPlayer();
            return storage != null ? storage.getReincarnationEssence() : 0;
        }

        public static int getSoulGrade(class_3222 player) {
            return player(player).getSoulGrade();
        }

        public static int getSoulGrade() {
            ClientSTExtrasPlayerStorage storage = clientPlayer();
            return storage != null ? storage.getSoulGrade() : 0;
        }

        public static void setSoulGrade(class_3222 player, int value) {
            player(player).setSoulGrade(value);
        }

        /**
         * Thresholds are resolved again on each call, which sums the race registry whenever the
         * override is off.
         */
        public static int getSoulGradeLevel(class_3222 player) {
            return getSoulGradeLevel(getSoulGrade(player), resolveSoulGradeLevelThresholds());
        }

        public static int getSoulGradeLevel() {
            // Uses the synced server thresholds unless the local override is on, so client and
            // server agree on levels.
            return getSoulGradeLevel(getSoulGrade(), resolveSoulGradeLevelThresholdsClient());
        }

        public static List<Integer> getSoulGradeLevelThresholds() {
            // The result is an immutable copy, so callers cannot change the resolved list.
            return List.copyOf(resolveSoulGradeLevelThresholds());
        }

        public static double getRequiredEpToUnlockSkill() {
            // A negative config value is clamped to 0, which means any EP passes.
            return Math.max(0.0, CONFIG_SKILL_LOCK.getNeededEPToUnlockSkill);
        }

        public static int getRequiredSoulGradeToUnlockSkill() {
            return Math.max(0, CONFIG_SKILL_LOCK.getSoulGradeCostToUnlockSkill);
        }

        public static double getRequiredMagiculeToUnlockSkill() {
            // Always half the EP requirement, so an EP cost of 1000 asks for 500 magicule.
            return getRequiredEpToUnlockSkill() / 2.0;
        }

        public static int getMaxLocksForSoulGradeLevel(int soulGradeLevel) {
            List<Integer> maxLocksPerLevel = resolveMaxLocksPerLevel();
            // The index is clamped to the list's range: with the defaults, level -1 reads index 0
            // (0 locks) and level 9 reads index 6 (3 locks).
            int index = Math.min(Math.max(0, soulGradeLevel), maxLocksPerLevel.size() - 1);
            return maxLocksPerLevel.get(index);
        }

        public static boolean isSoulGradeLevelOverrideEnabled() {
            return CONFIG_PRESTIGE.overrideSoulGradeLevels;
        }

        public static int getTotalConfiguredSoulGrade() {
            // Adds soulGradeReward for every registered race id. With rewards 10, 20 and 30 and an
            // additional 12, the total is 72 when the override is off and 60 when it is on.
            int total = RacePrestigeMetadataRegistry.INSTANCE.getAllRaceIds().stream()
                    .mapToInt(RacePrestigeMetadataRegistry.INSTANCE::soulGradeReward)
                    .sum();
            if (!CONFIG_PRESTIGE.overrideSoulGradeLevels) {
                total += getAdditionalSoulGradeForAutoLevels();
            }
            return Math.max(0, total);
        }

        public static int getAdditionalSoulGradeForAutoLevels() {
            return Math.max(0, CONFIG_PRESTIGE.additionalSoulGradeForAutoLevels);
        }

        public static int getSoulGradeRequiredForLevel(int level) {
            // Level 0 or below costs nothing. Higher levels read index level-1, capped at the last
            // entry: with the defaults, level 3 gives 60 and level 10 gives 120.
            if (level <= 0) {
                return 0;
            }

            List<Integer> thresholds = resolveSoulGradeLevelThresholds();
            int index = Math.min(level, thresholds.size()) - 1;
            return thresholds.get(index);
        }

        public static void acceptSoulGradeLevelSync(List<Integer> thresholds) {
            // Stores an immutable copy, and passing null clears it so the client falls back to
            // local resolution. List.copyOf throws if the list has a null element.
            CLIENT_SOUL_GRADE_LEVEL_THRESHOLDS = thresholds == null ? null : List.copyOf(thresholds);
        }


        /**
         * Returns baseRe unchanged when boosting is off, baseRe is 0 or less, or the category is
         * not boosted. Otherwise it multiplies by 1 + prestige × amount and truncates: prestige 2,
         * amount 0.25 and base 40 give 40 × 1.5 = 60.
         */
        public static int GetREBoosted(int prestige, int baseRe, QuestCategory category) {
            if (!CONFIG_PRESTIGE.questREBoost) return baseRe;
            if (baseRe <= 0) return baseRe;
            if (!shouldBoostQuestReward(category)) return baseRe;

            double questReBoostAmount = CONFIG_PRESTIGE.questREBoostAmount;

            double mult = 1.0 + (prestige * questReBoostAmount);
            return (int) (baseRe * mult);
        }

        private static boolean shouldBoostQuestReward(QuestCategory category) {
            // A null category is never boosted, and RACE_PRESTIGE is never boosted whatever the
            // config says.
            if (category == null) return false;
            return switch (category) {
                case DAILY -> CONFIG_PRESTIGE.questREBoostDaily;
                case WEEKLY -> CONFIG_PRESTIGE.questREBoostWeekly;
                case REQUIRED -> CONFIG_PRESTIGE.questREBoostRequired;
                case REPEATABLE -> CONFIG_PRESTIGE.questREBoostRepeatable;
                case RACE_PRESTIGE -> false;
            };
        }

        public static List<class_2960> getLockedSkills(class_3222 player) {
            return player(player).getLockedSkills();
        }

        public static List<class_2960> getLockedSkills() {
            ClientSTExtrasPlayerStorage storage = clientPlayer();
            // Gives a new mutable copy, or an immutable empty list when no storage exists.
            return storage != null ? new ArrayList<>(storage.getLockedSkills()) : List.of();
        }

        public static boolean lockSkill(class_3222 player, class_2960 id) {
            // Checks no validity or slot limit itself; canLockSkill holds those rules and should
            // be consulted first.
            return player(player).addLockedSkill(id);
        }

        public static boolean unlockSkill(class_3222 player, class_2960 id) {
            return player(player).removeLockedSkill(id);
        }

        public static List<class_2960> getAdminLockedSkills(class_3222 player) {
            return player(player).getAdminLockedSkills();
        }

        public static List<class_2960> getAdminLockedSkills() {
            ClientSTExtrasPlayerStorage storage = clientPlayer();
            return storage != null ? new ArrayList<>(storage.getAdminLockedSkills()) : List.of();
        }

        public static boolean isSkillLocked(class_3222 player, class_2960 id) {
            // A skill counts as locked if it is in the player's own list or in the admin list.
            return isSkillLocked(id, getLockedSkills(player), getAdminLockedSkills(player));
        }

        public static boolean isSkillLocked(class_2960 id) {
            return isSkillLocked(id, getLockedSkills(), getAdminLockedSkills());
        }

        public static boolean isSkillAdminLocked(class_3222 player, class_2960 id) {
            return isSkillAdminLocked(id, getAdminLockedSkills(player));
        }

        public static boolean isSkillAdminLocked(class_2960 id) {
            return isSkillAdminLocked(id, getAdminLockedSkills());
        }

        public static boolean isSkillValid(class_2960 id) {
            // A skill is valid only when its toString form appears in validSkillsTOLock, and a
            // null id is never valid.
            return id != null && CONFIG_SKILL_LOCK.validSkillsTOLock.contains(id.toString());
        }

        public static boolean hasAvailableSkillLockSlot(class_3222 player) {
            // Only the player's own locks count against the limit, not admin locks: at level 3
            // with the defaults, 2 own locks leave no free slot.
            return getLockedSkills(player).size() < getMaxLocksForSoulGradeLevel(getSoulGradeLevel(player));
        }

        public static boolean hasAvailableSkillLockSlot() {
            return getLockedSkills().size() < getMaxLocksForSoulGradeLevel(getSoulGradeLevel());
        }

        public static boolean canLockSkill(class_3222 player, class_2960 id) {
            return canLockSkill(id, getLockedSkills(player), getAdminLockedSkills(player), getSoulGradeLevel(player));
        }

        public static boolean canLockSkill(class_2960 id) {
            return canLockSkill(id, getLockedSkills(), getAdminLockedSkills(), getSoulGradeLevel());
        }

        public static boolean canUnlockSkill(class_3222 player, class_2960 id) {
            // EP and magicule come from the Tensura existence storage of the same player.
            IExistence existence = TensuraStorages.getExistenceFrom(player);
            return canUnlockSkill(
                    id,
                    getLockedSkills(player),
                    getAdminLockedSkills(player),
                    getSoulGrade(player),
                    existence.getEP(),
                    existence.getMagicule()
            );
        }

        public static boolean canUnlockSkill(class_2960 id, double ep, double magicule) {
            // The client overload takes EP and magicule from the caller, because it performs no
            // existence lookup.
            return canUnlockSkill(id, getLockedSkills(), getAdminLockedSkills(), getSoulGrade(), ep, magicule);
        }

        public static class_5250 soulGradeLabel() {
            // Uses the client-side level. Levels 0 or below map to "none", 1 to 5 map to their own
            // keys, and 6 or anything higher maps to "supreme".
            int grade = getSoulGradeLevel();

            String key;
            if (grade <= 0) {
                key = "stextras.soul_grade.none";
            } else if (grade == 1) {
                key = "stextras.soul_grade.low";
            } else if (grade == 2) {
                key = "stextras.soul_grade.medium";
            } else if (grade == 3) {
                key = "stextras.soul_grade.high";
            } else if (grade == 4) {
                key = "stextras.soul_grade.greater";
            } else if (grade == 5) {
                key = "stextras.soul_grade.grand";
            } else {
                key = "stextras.soul_grade.supreme";
            }

            return class_2561.method_43471(key);
        }

        private static int getSoulGradeLevel(int soulGrade, List<Integer> thresholds) {
            // A non-positive grade is level 0 without scanning the thresholds.
            if (soulGrade <= 0) {
                return 0;
            }

            int level = 0;
            // Counts thresholds from the start and stops at the first one not reached. With the
            // defaults, grade 65 meets 20, 40 and 60 but misses 80, giving level 3; this relies on
            // the list being non-decreasing, as split and normalize produce.
            for (int threshold : thresholds) {
                if (soulGrade >= threshold) {
                    level++;
                } else {
                    break;
                }
            }
            return Math.min(level, thresholds.size());
        }

        private static List<Integer> resolveSoulGradeLevelThresholds() {
            // The order is: a normalized override when enabled and non-empty, then the summed race
            // total split six ways, then the defaults.
            if (CONFIG_PRESTIGE.overrideSoulGradeLevels) {
                List<Integer> override = normalizeSoulGradeThresholds(CONFIG_PRESTIGE.soulGradeLevelThresholds);
                if (!override.isEmpty()) {
                    return override;
                }
            }

            int totalConfiguredSoulGrade = getTotalConfiguredSoulGrade();
            if (totalConfiguredSoulGrade > 0) {
                return splitSoulGradeThresholds(totalConfiguredSoulGrade);
            }

            return DEFAULT_SOUL_GRADE_LEVEL_THRESHOLDS;
        }

        private static List<Integer> resolveSoulGradeLevelThresholdsClient() {
            // With the override on, the local config wins over the server's synced list; otherwise
            // the synced list is used when present, and local resolution runs as a last resort.
            if (CONFIG_PRESTIGE.overrideSoulGradeLevels) {
                return resolveSoulGradeLevelThresholds();
            }

            List<Integer> synced = CLIENT_SOUL_GRADE_LEVEL_THRESHOLDS;
            if (synced != null && !synced.isEmpty()) {
                return synced;
            }

            return resolveSoulGradeLevelThresholds();
        }

        private static List<Integer> splitSoulGradeThresholds(int totalConfiguredSoulGrade) {
            List<Integer> thresholds = new ArrayList<>(SOUL_GRADE_LEVEL_COUNT);
            for (int level = 1; level <= SOUL_GRADE_LEVEL_COUNT; level++) {
                // Each level's threshold is ceil(total × level / 6). A total of 100 gives 17, 34,
                // 50, 67, 84 and 100, so the top level always equals the total.
                thresholds.add((int) Math.ceil(((double) totalConfiguredSoulGrade * level) / SOUL_GRADE_LEVEL_COUNT));
            }
            return thresholds;
        }

        private static List<Integer> normalizeSoulGradeThresholds(List<Integer> configuredThresholds) {
            // A missing or empty config list yields an empty result, which sends resolution on to
            // the split-total path.
            if (configuredThresholds == null || configuredThresholds.isEmpty()) {
                return List.of();
            }

            List<Integer> normalized = new ArrayList<>(SOUL_GRADE_LEVEL_COUNT);
            int previous = 0;
            for (int i = 0; i < SOUL_GRADE_LEVEL_COUNT; i++) {
                // Entries past the sixth are ignored and negatives become 0. Missing entries
                // repeat the previous value, so [10, 5] becomes six tens.
                int current = i < configuredThresholds.size() ? Math.max(0, configuredThresholds.get(i)) : previous;
                // The first threshold is at least 1 and each later one is at least its
                // predecessor, which keeps the list non-decreasing.
                int minimum = i == 0 ? 1 : previous;
                if (current < minimum) {
                    current = minimum;
                }

                normalized.add(current);
                previous = current;
            }

            if (normalized.getLast() <= 0) {
                return List.of();
            }

            return List.copyOf(normalized);
        }

        private static boolean canLockSkill(
                class_2960 id,
                List<class_2960> lockedSkills,
                List<class_2960> adminLockedSkills,
                int soulGradeLevel
        ) {
            // Refuses invalid skills, skills already in either list, and players whose own lock
            // count already reaches the limit for their level.
            return isSkillValid(id)
                    && !isSkillLocked(id, lockedSkills, adminLockedSkills)
                    && lockedSkills.size() < getMaxLocksForSoulGradeLevel(soulGradeLevel);
        }

        private static boolean canUnlockSkill(
                class_2960 id,
                List<class_2960> lockedSkills,
                List<class_2960> adminLockedSkills,
                int soulGrade,
                double ep,
                double magicule
        ) {
            // The skill must be valid, not admin-locked and in the player's own list, and the
            // player's EP, soul grade and magicule must each meet their configured minimum;
            // nothing is deducted here.
            return isSkillValid(id)
                    && !isSkillAdminLocked(id, adminLockedSkills)
                    && isSkillInList(lockedSkills, id)
                    && ep >= getRequiredEpToUnlockSkill()
                    && soulGrade >= getRequiredSoulGradeToUnlockSkill()
                    && magicule >= getRequiredMagiculeToUnlockSkill();
        }

        private static boolean isSkillLocked(
                class_2960 id,
                List<class_2960> lockedSkills,
                List<class_2960> adminLockedSkills
        ) {
            return isSkillInList(lockedSkills, id) || isSkillAdminLocked(id, adminLockedSkills);
        }

        private static boolean isSkillAdminLocked(class_2960 id, List<class_2960> adminLockedSkills) {
            return isSkillInList(adminLockedSkills, id);
        }

        private static boolean isSkillInList(List<class_2960> skills, class_2960 id) {
            // A null id never matches any list.
            return id != null && skills.contains(id);
        }

        private static List<Integer> resolveMaxLocksPerLevel() {
            // The length of the config list sets how many levels have their own limit, and levels
            // past its end reuse its last value through the clamp in getMaxLocksForSoulGradeLevel.
            List<Integer> configured = CONFIG_SKILL_LOCK.maxLocksPerLevel;
            if (configured == null || configured.isEmpty()) {
                return DEFAULT_MAX_LOCKS_PER_LEVEL;
            }

            List<Integer> normalized = new ArrayList<>(configured.size());
            for (Integer rawValue : configured) {
                // Null entries become 0 and negative entries are clamped to 0.
                normalized.add(Math.max(0, rawValue == null ? 0 : rawValue));
            }

            return normalized.isEmpty() ? DEFAULT_MAX_LOCKS_PER_LEVEL : List.copyOf(normalized);
        }

        private Player() {
        }
    }

    public static final class Quests {
        /**
         * Null until the server syncs race ids; while it is null, allRaceIdsClient derives the ids
         * from quest definitions.
         */
        private static volatile Set<class_2960> CLIENT_KNOWN_RACE_IDS = null;
        /**
         * Replaced as a whole by acceptRaceQuestsSync; the concurrent map lets reads go on while a
         * sync writes.
         */
        private static final Map<class_2960, List<class_2960>> CLIENT_RACE_QUEST_IDS = new ConcurrentHashMap<>();

        public static Set<class_2960> disabledRacePrestigeRaces() {
            // Rebuilt from config on every call, so each isRacePrestigeEnabled check parses the
            // list again; strings for which method_12829 yields null are dropped.
            Set<class_2960> out = new LinkedHashSet<>();
            for (String raw : Player.CONFIG_PRESTIGE.disabledRacePrestigeRaces) {
                class_2960 id = class_2960.method_12829(raw);
                if (id != null) out.add(id);
            }
            return Set.copyOf(out);
        }

        public static boolean isRacePrestigeEnabled(class_2960 raceId) {
            // A null race id is treated as disabled.
            return raceId != null && !disabledRacePrestigeRaces().contains(raceId);
        }



        public static STExtrasQuestStorage get(class_3222 player) {
            return quests(player);
        }

        public static STExtrasQuestStorage getClient() {
            return clientQuests();
        }

        public static Set<class_2960> active(class_3222 player) {
            // Returns immutable snapshots, so later changes to storage do not show up in sets
            // already returned.
            return Set.copyOf(get(player).activeAll());
        }

        public static Set<class_2960> active(class_3222 player, QuestCategory category) {
            return Set.copyOf(get(player).active(category));
        }

        public static Set<class_2960> completed(class_3222 player) {
            return Set.copyOf(get(player).completedAll());
        }

        public static Set<class_2960> completed(class_3222 player, QuestCategory category) {
            return Set.copyOf(get(player).completed(category));
        }

        public static void addActive(class_3222 player, class_2960 id) {
            get(player).addActive(id);
        }

        public static void removeActive(class_3222 player, class_2960 id) {
            get(player).removeActive(id);
        }

        public static Optional<class_2960> currentRaceId(class_3222 player) {
            // Empty when the player has no race, or when the registry gives no id for that race.
            Optional<ManasRaceInstance> race = RaceAPI.getRaceFrom(player).getRace();
            if (race.isEmpty()) {
                return Optional.empty();
            }

            Registrar<ManasRace> registry = RaceAPI.getRaceRegistry();
            return Optional.ofNullable(registry.getId(race.get().getRace()));
        }

        /**
         * Client-side accessors --------------------------------------------------
         * These mirror the server methods using the local player's quest storage.
         */
        public static Set<class_2960> activeClient() {
            // Like the other client accessors below, it returns an empty set or 0 when no local
            // quest storage exists.
            STExtrasQuestStorage s = getClient();
            return s == null ? Set.of() : Set.copyOf(s.activeAll());
        }

        public static Set<class_2960> activeClient(QuestCategory category) {
            STExtrasQuestStorage s = getClient();
            return s == null ? Set.of() : Set.copyOf(s.active(category));
        }

        public static Set<class_2960> completedClient() {
            STExtrasQuestStorage s = getClient();
            // Unlike the other accessors, this returns the storage's own set from completedAll
            // rather than a copy.
            return s == null ? Set.of() : s.completedAll();
        }

        public static Set<class_2960> completedClient(QuestCategory category) {
            STExtrasQuestStorage s = getClient();
            return s == null ? Set.of() : Set.copyOf(s.completed(category));
        }

        public static int progressClient(class_2960 id) {
            STExtrasQuestStorage s = getClient();
            return s == null ? 0 : s.getProgress(id);
        }

        public static long cooldownRemainingClient(class_2960 id) {
            STExtrasQuestStorage s = getClient();
            // 0 means either no cooldown or no local storage; the two cases are not told apart.
            return s == null ? 0L : s.cooldownRemaining(id);
        }

        public static Set<class_2960> completedRacesClient() {
            STExtrasQuestStorage s = getClient();
            return s == null ? Set.of() : Set.copyOf(s.getCompletedRaces());
        }

        public static boolean hasCompletedRaceClient(class_2960 raceId) {
            STExtrasQuestStorage s = getClient();
            return s != null && s.hasCompletedRace(raceId);
        }

        /**
         * Race ids are synced from server if available; otherwise derived from the client registry.
         */
        public static Set<class_2960> allRaceIdsClient() {
            Set<class_2960> cached = CLIENT_KNOWN_RACE_IDS;
            // A synced set wins and is handed out as a copy, so callers cannot alter the cache.
            if (cached != null) return Set.copyOf(cached);

            // Fallback: derive from RACE_PRESTIGE quest definitions
            Set<class_2960> out = new LinkedHashSet<>();
            // The fallback is recomputed on each call and is not cached; it returns a mutable
            // ordered set with duplicates removed.
            for (QuestDefinition q : QuestRegistry.INSTANCE.byCategoryClient(QuestCategory.RACE_PRESTIGE)) {
                // An explicit race field on the definition takes priority over inferring the race
                // from the quest id.
                class_2960 raceId = q.race != null ? q.race : inferRaceIdFromQuestId(q.id);
                if (raceId != null) out.add(raceId);
            }
            return out;
        }

        public static List<QuestDefinition> raceQuestsClient(class_2960 raceId) {
            if (raceId == null) return List.of();

            // Prefer race quest IDs synced from server
            List<class_2960> ids = CLIENT_RACE_QUEST_IDS.get(raceId);
            // Synced quest ids keep the server's order. Any id the client registry does not know
            // is skipped, so the result can be shorter than the synced list.
            if (ids != null && !ids.isEmpty()) {
                List<QuestDefinition> out = new ArrayList<>(ids.size());
                for (class_2960 qid : ids) {
                    QuestDefinition q = QuestRegistry.INSTANCE.byIdClient(qid);
                    if (q != null) out.add(q);
                }
                return out;
            }

            // Fallback: registry-based lookup by exact race match
            List<QuestDefinition> defs = QuestRegistry.INSTANCE.byCategoryClient(QuestCategory.RACE_PRESTIGE);
            // Unlike allRaceIdsClient, this fallback matches only the explicit race field and
            // never infers a race from the id.
            return defs.stream()
                    .filter(d -> raceId.equals(d.race))
                    .toList();
        }

        public static long secondsUntilNextDaily() {
            // A negative value from the schedule service is clamped to 0.
            return Math.max(0, QuestScheduleService.secondsUntilNextDailyUtc());
        }

        public static long secondsUntilNextWeekly() {
            return Math.max(0, QuestScheduleService.secondsUntilNextWeeklyUtc());
        }
        // Client-side sync acceptance
        public static void acceptRaceIdsSync(Set<class_2960> ids) {
            // Stores a mutable copy; passing null resets the client to deriving ids from quest
            // definitions.
            CLIENT_KNOWN_RACE_IDS = ids == null ? null : new LinkedHashSet<>(ids);
        }

        public static void acceptRaceQuestsSync(Map<class_2960, List<class_2960>> map) {
            // Clearing happens before the null check, so a null or empty map wipes all synced
            // entries and forces the registry fallback.
            CLIENT_RACE_QUEST_IDS.clear();
            if (map == null || map.isEmpty()) return;
            // ConcurrentHashMap rejects null keys and values, so a map containing either makes
            // this call throw.
            CLIENT_RACE_QUEST_IDS.putAll(map);
        }
        private static class_2960 inferRaceIdFromQuestId(class_2960 questId) {
            if (questId == null) return null;
            // With namespace "modid" and path "race_prestige/slime/step1", the second segment
            // "slime" becomes "modid:slime"; any other first segment, or a path without a slash,
            // gives null.
            String[] parts = questId.method_12832().split("/");
            if (parts.length >= 2 && "race_prestige".equals(parts[0])) {
                String raceKey = parts[1];
                String full = raceKey.contains(":") ? raceKey : (questId.method_12836() + ":" + raceKey);
                return class_2960.method_12829(full);
            }
            return null;
        }

        private Quests() {
        }
    }

    public static final class Client {
        /**
         * Thin forwards to the outer helpers, so null results and their handling are the same as
         * for clientPlayer and clientQuests.
         */
        public static ClientSTExtrasPlayerStorage player() {
            return clientPlayer();
        }

        public static STExtrasQuestStorage quests() {
            return clientQuests();
        }

        public static int bossKills() {
            // The boss kill count is held by ClientBossKills, separate from the player storage.
            return ClientBossKills.get();
        }

        public static void setBossKills(int value) {
            ClientBossKills.set(value);
        }

        private Client() {
        }
    }
}
