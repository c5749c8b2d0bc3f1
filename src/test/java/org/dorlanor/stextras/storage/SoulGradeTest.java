/*
 * Checks how soul grade maps to levels. Six thresholds are either split automatically from a top
 * grade or taken from an override list, the client label follows the thresholds it has received,
 * and the reincarnation-essence boost depends on quest category. Tests change config fields
 * directly, and StandInHost reloads them after each test.
 */
package org.dorlanor.stextras.storage;

import static org.dorlanor.stextras.quest.definition.QuestCategory.*;
import static org.dorlanor.stextras.storage.STExtarsStorage.Player.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.*;
import java.util.stream.Stream;

import net.minecraft.class_3222;

import org.dorlanor.stextras.config.STPrestigeConfig;
import org.dorlanor.stextras.utils.StandInHost;
import org.junit.jupiter.api.*;

/** Soul grade levels (auto-split, override, synced), the label and the RE boost. */
class SoulGradeTest extends StandInHost {
    /**
     * The default six thresholds over a top of 20. Each matches 20·i/6 rounded up: for example
     * 20·1/6 = 3.33 gives 4 and 20·4/6 = 13.33 gives 14.
     */
    private static final List<Integer> FOX_20 = List.of(4, 7, 10, 14, 17, 20);
    private static STPrestigeConfig c;
    private static class_3222 p;

    @BeforeEach
    void join() {
        p = server.join("sg-" + UUID.randomUUID());
        c = CONFIG_PRESTIGE;
    }

    private static List<Integer> levels(Integer... grades) {
        // Sets each grade on the player in turn and reads the level after each.
        return Stream.of(grades).map(g -> { setSoulGrade(p, g); return getSoulGradeLevel(p); }).toList();
    }

    @Test
    void clientLabelFromSyncedThresholds() {
        c.additionalSoulGradeForAutoLevels = 40;
        // The labels change at the FOX_20 steps even though the extra 40 is set, while the
        // server-side level for grade 20 below is 2, matching steps 10, 20 up to 60; the two sides
        // use different threshold lists.
        assertEquals(List.of("None", "None", "Low", "Medium", "High", "Greater", "Grand", "Supreme"), Stream.of(0, 3, 4, 7, 10, 14, 17, 20).map(g -> {
            setSoulGrade(p, g);
            server.tick();
            return soulGradeLabel().getString();
        }).toList());
        assertEquals(2, getSoulGradeLevel(p));
        c.overrideSoulGradeLevels = true;
        c.soulGradeLevelThresholds = List.of(5, 25);
        assertEquals(1, getSoulGradeLevel());
    }

    @Test
    void levelsFromAutoSplitOrOverride() {
        assertEquals(FOX_20, getSoulGradeLevelThresholds());
        // Below 4 is level 0, 13 is still level 3 because it is under 14, and 500 stops at level
        // 6.
        assertEquals(List.of(0, 0, 1, 3, 6, 6), levels(-5, 3, 4, 13, 20, 500));
        c.disabledRacePrestigeRaces = List.of("stextras:divine_fox");
        // With divine_fox disabled and no extra, the split runs in steps of 20 up to 120. With an
        // extra 40 the top is 40, so the steps are 7, 14, 20, 27, 34, 40, rounded up as above.
        assertEquals(List.of(20, 40, 60, 80, 100, 120), getSoulGradeLevelThresholds());
        c.additionalSoulGradeForAutoLevels = 40;
        assertEquals(List.of(7, 14, 20, 27, 34, 40), getSoulGradeLevelThresholds());
        c.disabledRacePrestigeRaces = List.of();
        assertEquals(List.of(10, 20, 30, 40, 50, 60), getSoulGradeLevelThresholds());
        c.overrideSoulGradeLevels = true;
        c.soulGradeLevelThresholds = List.of();
        assertEquals(FOX_20, getSoulGradeLevelThresholds());
        // The expected values fit an override where values under 1 become 1, a value below the
        // previous one is raised to it, and the list is padded to six with its last value. So (10,
        // 5) acts as six 10s, giving level 0 at 9 and 6 at 10.
        c.soulGradeLevelThresholds = List.of(10, 5);
        assertEquals(List.of(0, 6), levels(9, 10));
        c.soulGradeLevelThresholds = List.of(-5, 30);
        assertEquals(List.of(1, 30, 30, 30, 30, 30), getSoulGradeLevelThresholds());
    }

    @Test
    void reBoostPerCategory() {
        // Grouped by category order, 50 boosted at factor 2 becomes 55 for the first two
        // categories and stays 50 for the rest.
        assertEquals(List.of(55, 55, 50, 50, 50), Stream.of(values()).map(q -> GetREBoosted(2, 50, q)).toList());
        // A null category leaves the amount unchanged, and 0 and negative amounts come back as
        // given.
        assertEquals(List.of(50, 0, -5), List.of(GetREBoosted(2, 50, null), GetREBoosted(2, 0, DAILY), GetREBoosted(2, -5, DAILY)));
        c.questREBoostAmount = 0.25;
        c.questREBoostRequired = c.questREBoostRepeatable = true;
        c.questREBoostDaily = false;
        // With a boost amount of 0.25 and factor 2, 50 becomes 50·(1 + 0.25·2) = 75 for each
        // enabled category; daily, now disabled, stays 50.
        assertEquals(List.of(50, 75, 75, 75), Stream.of(DAILY, WEEKLY, REQUIRED, REPEATABLE).map(q -> GetREBoosted(2, 50, q)).toList());
        c.questREBoost = false;
        assertEquals(50, GetREBoosted(2, 50, WEEKLY));
    }
}
