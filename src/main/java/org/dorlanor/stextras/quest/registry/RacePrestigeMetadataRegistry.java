package org.dorlanor.stextras.quest.registry;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2960;

import org.dorlanor.stextras.storage.STExtarsStorage;

/**
 * The races that race packs name, with the soul grade completing each race's prestige gives.
 * Filled by QuestDefinitionJsonParser and cleared on every quest reload.
 */
public final class RacePrestigeMetadataRegistry {
    public static final RacePrestigeMetadataRegistry INSTANCE = new RacePrestigeMetadataRegistry();

    private final Map<class_2960, Integer> soulGradeRewards = new LinkedHashMap<>();

    private RacePrestigeMetadataRegistry() {}

    public synchronized void clear() {
        soulGradeRewards.clear();
    }

    public synchronized void register(class_2960 race, int soulGradeReward) {
        soulGradeRewards.put(race, soulGradeReward);
    }

    /** Races in load order, less those STPrestigeConfig.disabledRacePrestigeRaces disables. */
    public synchronized Set<class_2960> getAllRaceIds() {
        Set<class_2960> out = new LinkedHashSet<>();
        for (class_2960 race : soulGradeRewards.keySet()) {
            if (STExtarsStorage.Quests.isRacePrestigeEnabled(race)) out.add(race);
        }
        return out;
    }

    /** 0 for a race no pack names. */
    public synchronized int soulGradeReward(class_2960 race) {
        return soulGradeRewards.getOrDefault(race, 0);
    }
}
