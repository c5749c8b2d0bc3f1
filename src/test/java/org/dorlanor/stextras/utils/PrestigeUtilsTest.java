/*
 * Checks canPrestige's five conditions (race, true hero or demon lord, essence, boss kills, no
 * open required quest) and the numbers behind them: the essence cost for each reset counter, the
 * boss kills needed, and how kills are counted, repeated or distinct, against a configurable boss
 * list. A player who passes has one condition removed at a time.
 */
package org.dorlanor.stextras.utils;

import static org.dorlanor.stextras.storage.STExtarsStorage.Player.setReincarnationEssence;
import static org.dorlanor.stextras.utils.PrestigeUtils.*;
import static org.junit.jupiter.api.Assertions.*;

import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.tensura.storage.TensuraStorages;

import java.util.*;
import java.util.stream.Stream;

import net.minecraft.class_3222;

import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.registary.race.STExtrasRaces;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.junit.jupiter.api.Test;

/** Who may prestige: essence cost, boss kills, the five conditions. */
class PrestigeUtilsTest extends StandInHost {
    @Test
    void canPrestigeNeedsAllFive() {
        class_3222 p = server.join("pu-" + UUID.randomUUID());
        var race = RaceAPI.getRaceFrom(p);
        var existence = TensuraStorages.getExistenceFrom(p);
        race.setRace(STExtrasRaces.DIVINE_KOBOLD.get(), false);
        existence.setTrueHero(true);
        // 500 is the cost at counter 0 or below, as the next test expects.
        setReincarnationEssence(p, 500);
        kills(p, "tensura:charybdis", 1);
        // Everything else is met, but the new player still holds a required quest.
        assertFalse(canPrestige(p));
        STExtarsStorage.Quests.active(p, QuestCategory.REQUIRED).forEach(id -> STExtarsStorage.Quests.removeActive(p, id));
        assertTrue(canPrestige(p));

        // Swapping only the race to KOBOLD_CHIEFTAIN is enough to fail.
        race.setRace(STExtrasRaces.KOBOLD_CHIEFTAIN.get(), false);
        assertFalse(canPrestige(p));
        race.setRace(STExtrasRaces.DIVINE_KOBOLD.get(), false);
        existence.setTrueHero(false);
        assertFalse(canPrestige(p));
        // True demon lord stands in for true hero.
        existence.setTrueDemonLord(true);
        assertTrue(canPrestige(p));
        setReincarnationEssence(p, 499);
        assertFalse(canPrestige(p));
        setReincarnationEssence(p, 500);
        // Overwriting the kill count with 0 leaves the boss condition unmet.
        kills(p, "tensura:charybdis", 0);
        assertFalse(canPrestige(p));
    }

    @Test
    void essenceCostAndBossKillsRepeatedOrDistinct() {
        // Counters of 0 and below cost 500; the cost then rises to 625 at 1 and 23000 at 20.
        assertEquals(List.of(500, 500, 625, 23000, 25750, 28850), Stream.of(-3, 0, 1, 20, 21, 22).map(PrestigeUtils::getReincarnationEssenceCost).toList());
        class_3222 p = server.join("pu-" + UUID.randomUUID());
        kills(p, "tensura:charybdis", 3);
        kills(p, "tensura:shizu", 1);
        kills(p, "minecraft:zombie", 5);
        // Repeated kills sum to 3 + 1 = 4; the zombie is not in the default boss list.
        assertEquals(4, getBossKillCount(p));
        // The kills needed grow with the counter and stay between 1 and 15.
        assertEquals(List.of(1, 1, 3, 15, 15), Stream.of(-10, 0, 4, 26, 100).map(PrestigeUtils::requiredBossKills).toList());
        CONFIG_PRESTIGE.allowRepeatedPrestigeBossKills = false;
        // Counting distinct bosses gives 2, and the kills needed in this mode stop at 6.
        assertEquals(2, getBossKillCount(p));
        assertEquals(List.of(1, 2, 4, 6), Stream.of(0, 1, 4, 50).map(PrestigeUtils::requiredBossKills).toList());

        CONFIG_PRESTIGE.validBosses = List.of("tensura:charybdis", "tensura:charybdis", "Not An Id", "tensura_neb:carrion", "minecraft:zombie");
        // The list is taken as written: charybdis appears twice, so its kills count twice (3 + 3 +
        // 5 = 11 repeated, 3 distinct), while the malformed id and tensura_neb:carrion add
        // nothing. In distinct mode the kills needed stop at that 3, and a list of only carrion
        // needs 0.
        assertEquals(3, getBossKillCount(p));
        assertEquals(3, requiredBossKills(50));
        CONFIG_PRESTIGE.allowRepeatedPrestigeBossKills = true;
        assertEquals(11, getBossKillCount(p));
        CONFIG_PRESTIGE.validBosses = List.of("tensura_neb:carrion");
        CONFIG_PRESTIGE.allowRepeatedPrestigeBossKills = false;
        assertEquals(0, requiredBossKills(50));
    }
}
