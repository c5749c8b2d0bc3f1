/*
 * Holds the default values for prestige, quest reward, soul grade and race prestige settings as
 * public fields, each with an @Comment text beside it. The class is marked @SyncToClient and gives
 * its storage name through getFileName; the fields hold plain defaults, and no method here reads,
 * checks or changes them.
 */
package org.dorlanor.stextras.config;

import io.github.manasmods.manascore.config.api.Comment;
import io.github.manasmods.manascore.config.api.ManasConfig;
import io.github.manasmods.manascore.config.api.SyncToClient;

import java.util.List;

@SyncToClient
public class STPrestigeConfig extends ManasConfig {

    /**
     * Each entry is a namespaced id string in the form "namespace:path". List.of gives an
     * unmodifiable list, so code that wants to add bosses at runtime must replace the whole list
     * rather than add to it.
     */
    @Comment("List of valid bosses that count to your required boss kills.")
    public List<String> validBosses = List.of(
            "tensura:charybdis",
            "tensura:elemental_colossus",
            "tensura:hinata_sakaguchi",
            "tensura:orc_disaster",
            "tensura:shizu",
            "tensura:supermassive_slime",
            "tensura_neb:carrion",
            "tensura_neb:luminous_valentine",
            "tensura_neb:rimuru_ogre_fight"
    );

    @Comment("If true, the same boss can be killed repeatedly for prestige boss requirements. If false, each configured boss only counts once.")
    public boolean allowRepeatedPrestigeBossKills = true;

    @Comment("Should the QuestDefinition messages use small caps.")
    public boolean questsUseSmallCaps = true;

    @Comment("Should the quests RE rewards boost based on the players prestige.")
    public boolean questREBoost = true;

    /**
     * Stored as a fraction: the default is 0.05, not 5.
     */
    @Comment("The percentage that the RE rewards will boost based on the players prestige.")
    public double questREBoostAmount = 0.05;

    @Comment("If true, daily quest RE rewards scale with prestige.")
    public boolean questREBoostDaily = true;

    @Comment("If true, weekly quest RE rewards scale with prestige.")
    public boolean questREBoostWeekly = true;

    @Comment("If true, required quest RE rewards scale with prestige.")
    public boolean questREBoostRequired = false;

    @Comment("If true, repeatable quest RE rewards scale with prestige.")
    public boolean questREBoostRepeatable = false;

    @Comment("If true, quests that are similor be skipped until a different quest can be assigned.")
    public boolean skipDupe = true;

    @Comment("If true, matching daily, weekly, required, and race prestige quests take priority over repeatable quests for the same progression event.")
    public boolean questPriority = true;

    @Comment("If true, race prestige quests are applied as soon as the player reaches max evolution")
    public boolean ImmediateRaceQuests = false;

    /**
     * This picks between the fixed list in soulGradeLevelThresholds and the auto split, which is
     * adjusted by additionalSoulGradeForAutoLevels.
     */
    @Comment("If true, use the configured soul grade thresholds below instead of auto-splitting the total race prestige soul grade into 6 levels.")
    public boolean overrideSoulGradeLevels = false;

    @Comment("Additional soul grade added to the auto-calculated total when overrideSoulGradeLevels is false.")
    public int additionalSoulGradeForAutoLevels = 0;

    /**
     * There are six entries, one per level from 1 to 6. The default steps by 20, from 20 up to
     * 120.
     */
    @Comment("Soul grade needed for levels 1 through 6 when overrideSoulGradeLevels is true.")
    public List<Integer> soulGradeLevelThresholds = List.of(20, 40, 60, 80, 100, 120);

    @Comment("Race ids to disable from race prestige entirely. Disabled races are excluded from race prestige quests, race lists, and auto-calculated soul grade totals. Example: stextras:divine_fox")
    public List<String> disabledRacePrestigeRaces = List.of();

    /**
     * A plain String, so nothing in this class rejects a value outside BOTH, WEEKLY, DAILY and
     * NONE.
     */
    @Comment("Which quest schedules reroll when a player prestiges. Valid values: BOTH, WEEKLY, DAILY, NONE.")
    public String prestigeQuestRerollMode = "NONE";

    @Override
    public String getFileName() {
        // The name carries a stextras/ subfolder and no file extension.
        return "stextras/prestige_config";
    }
}
