/*
 * Sets the price and limits of skill locking: an EP threshold, a soul grade cost, the lockable
 * skill ids, and lock caps per soul grade level. It is saved as stextras/skill_lock_config.
 */
package org.dorlanor.stextras.config;

import io.github.manasmods.manascore.config.api.Comment;
import io.github.manasmods.manascore.config.api.ManasConfig;
import io.github.manasmods.manascore.config.api.SyncToClient;

import java.util.List;

/**
 * Synced to clients, which check lock and unlock rules before asking the server.
 */
@SyncToClient
public class STSkillLockConfig extends ManasConfig {

    /**
     * With the default 100000 EP, the magicule share is 50000.
     */
    @Comment("EP a player needs to unlock a locked skill. Half of it is paid in magicule.")
    public double getNeededEPToUnlockSkill = 100000.0;

    @Comment("Soul grade a player pays to unlock a locked skill.")
    public int getSoulGradeCostToUnlockSkill = 5;

    @Comment("Skill ids that players may lock, compared as \"namespace:path\". Example: tensura:possession")
    public List<String> validSkillsTOLock = List.of();

    /**
     * With the default list, level 3 allows 2 locks, and level 10 lies past the end, so it uses
     * the last entry, 3.
     */
    @Comment("How many skills can be locked at soul grade levels 0, 1, 2, ... Levels past the end use the last entry.")
    public List<Integer> maxLocksPerLevel = List.of(0, 1, 1, 2, 2, 2, 3);

    @Override
    public String getFileName() {
        return "stextras/skill_lock_config";
    }
}
