/*
 * Tests STExtrasQuestStorage against its client copy and on its own. A store is filled with an
 * active repeatable quest, progress on it, a cooldown and a completed race, then compared with the
 * client after a tick. addActive is checked to take each quest's category from the loaded registry
 * and to ignore unknown ids. The network form is checked to leave out schedule periods, which only
 * save and load keep.
 */
package org.dorlanor.stextras.storage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Instant;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.server.MinecraftServer;

import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Loader;

/** The quest state on the player and its copy on the client. */
class QuestStorageTest {
    /**
     * BOUNTY is a repeatable quest known to the registry; RACE is only written to the
     * completed-race list.
     */
    private static final class_2960 BOUNTY = class_2960.method_60655("stextras", "repeatable/zombie_bounty");
    private static final class_2960 RACE = class_2960.method_60655("stextras", "wispfolk");
    private static MinecraftServer server;

    @BeforeAll
    static void start() { server = Loader.startServer(false); }

    @AfterAll
    static void stop() { server.stop(); }

    /** A store with BOUNTY active, 3 progress on it and 600 s of cooldown left. */
    private static void fill(STExtrasQuestStorage store) {
        // addActive files BOUNTY under its registry category, repeatable; RACE is marked completed
        // as well.
        store.addActive(BOUNTY);
        store.addCompletedRace(RACE);
        class_2487 net = store.toNet();
        // Progress sits inside the category's compound, while cooldowns sit in a top-level
        // compound as absolute epoch seconds.
        net.method_10562("repeatable").method_10562("progress").method_10569(BOUNTY.toString(), 3);
        net.method_10562("cooldowns").method_10544(BOUNTY.toString(), Instant.now().getEpochSecond() + 600);
        store.fromNet(net);
    }

    @Test
    void clientQuestStateMatchesTheServerAfterASync() {
        STExtrasQuestStorage store = STExtarsStorage.quests(server.join("qs-" + UUID.randomUUID()));
        fill(store);
        server.tick();
        // The tick both sends the state and clears the dirty flag.
        assertFalse(store.isDirty());
        assertEquals(store.toNet(), STExtarsStorage.clientQuests().toNet());
        assertTrue(STExtarsStorage.Quests.activeClient(QuestCategory.REPEATABLE).contains(BOUNTY));
        assertEquals(3, STExtarsStorage.Quests.progressClient(BOUNTY));
        // Above 590 rather than 600, leaving slack for seconds passing during the test.
        assertTrue(STExtarsStorage.Quests.cooldownRemainingClient(BOUNTY) > 590);
        assertTrue(STExtarsStorage.Quests.hasCompletedRaceClient(RACE));
    }

    @Test
    void addActiveTakesTheLoadedCategoryAndIgnoresUnknownIds() {
        // A storage built directly, not tied to a player.
        STExtrasQuestStorage store = new STExtrasQuestStorage();
        // An id missing from the registry adds nothing and does not mark the store dirty.
        store.addActive(class_2960.method_60655("stextras", "no_such_quest"));
        assertEquals(Set.of(), store.activeAll());
        assertFalse(store.isDirty());
        store.addActive(BOUNTY);
        assertEquals(Set.of(BOUNTY), store.active(QuestCategory.REPEATABLE));
        assertTrue(store.isDirty());
    }

    @Test
    void netLeavesPeriodsOutSaveKeepsThemAndRemovalDropsProgress() {
        STExtrasQuestStorage store = new STExtrasQuestStorage(), copy = new STExtrasQuestStorage();
        fill(store);
        store.setPeriod(QuestCategory.DAILY, 7);
        // Copying through the network tag keeps everything except periods: the copy's period stays
        // -1, as it was never set.
        copy.fromNet(store.toNet());
        assertEquals(store.toNet(), copy.toNet());
        assertEquals(-1, copy.getPeriod(QuestCategory.DAILY));
        // save and load carry the period that toNet left out.
        copy.load(store.save());
        assertEquals(7, copy.getPeriod(QuestCategory.DAILY));
        // Removing the quest from the copy drops its progress there only; the original keeps 3, so
        // the two stores share no state.
        copy.removeActive(BOUNTY);
        assertEquals(0, copy.getProgress(BOUNTY));
        assertEquals(3, store.getProgress(BOUNTY));
    }
}
