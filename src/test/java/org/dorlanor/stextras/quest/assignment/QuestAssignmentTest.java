/*
 * Exercises how quests reach a player: the daily, weekly and required quests a new player holds,
 * the daily redraw on respawn when its period is stale, divine_fox's race-pack quests, and
 * prestige raising soul grade, completing the race and rerolling by config mode. One server runs
 * for the whole class. The shared config and the FIRED list are put back after each test, so tests
 * may change them freely. The helpers build a player who meets every prestige condition, and edit
 * quest storage by round-tripping its network tag through toNet and fromNet.
 */
package org.dorlanor.stextras.quest.assignment;

import static org.dorlanor.stextras.quest.assignment.PlayerQuestAssignmentService.*;
import static org.dorlanor.stextras.quest.definition.QuestCategory.*;
import static org.dorlanor.stextras.quest.schedule.QuestScheduleService.*;
import static org.dorlanor.stextras.registary.race.STExtrasRaces.*;
import static org.junit.jupiter.api.Assertions.*;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.tensura.menu.ReincarnationMenu;
import io.github.manasmods.tensura.storage.TensuraStorages;

import java.util.*;

import net.minecraft.class_2487;
import net.minecraft.class_2519;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3468;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.dorlanor.stextras.config.STPrestigeConfig;
import org.dorlanor.stextras.event.STPlayerEvents;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.registry.QuestRegistry;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;
import org.dorlanor.stextras.utils.PrestigeUtils;
import org.junit.jupiter.api.*;
import standin.Loader;

/** Shipped quests, whose race pack is for divine_fox, a final race. */
class QuestAssignmentTest {
    /**
     * Players handed to the prestige listener registered in start, in firing order; emptied after
     * each test so assertions only see the current test's prestiges.
     */
    static final List<class_3222> FIRED = new ArrayList<>();
    static MinecraftServer server;
    static STPrestigeConfig cfg;
    /**
     * The quest ids of divine_fox's race pack, read once; the pack test expects exactly two.
     */
    static List<class_2960> fox;

    @BeforeAll
    static void start() {
        server = Loader.startServer(false);
        fox = RacePrestigeAssignmentService.questsOf(DIVINE_FOX.getId());
        cfg = ConfigRegistry.getConfig(STPrestigeConfig.class);
        // The listener is registered once and stays for the class, which is why reset clears FIRED
        // instead of registering again.
        STPlayerEvents.onPrestige(FIRED::add);
    }

    @AfterAll
    static void stop() { server.stop(); }

    @AfterEach
    void reset() {
        // cfg is the live shared config instance, so any value a test changes would leak into the
        // next one unless reset here.
        cfg.skipDupe = true;
        cfg.prestigeQuestRerollMode = "NONE";
        cfg.disabledRacePrestigeRaces = List.of();
        FIRED.clear();
    }

    /**
     * The random suffix gives every call a new player, so no quest state carries over between
     * calls or tests.
     */
    static class_3222 join() { return server.join("qa-" + UUID.randomUUID()); }

    static STExtrasQuestStorage s(class_3222 p) { return STExtarsStorage.quests(p); }

    static int sg(class_3222 p) { return STExtarsStorage.Player.getSoulGrade(p); }

    /** At prestige 1 (no required quest), meeting all five prestige conditions. */
    static class_3222 ready(ManasRace race) {
        class_3222 p = join();
        TensuraStorages.getPlayerDataFrom(p).setResetCounter(1);
        ReincarnationMenu.setRace(p, race, false, false);
        TensuraStorages.getExistenceFrom(p).setTrueHero(true);
        // 625 is exactly the essence cost at reset counter 1 (PrestigeUtilsTest expects
        // getReincarnationEssenceCost(1) to be 625); the poor player below, one short at 624,
        // fails.
        STExtarsStorage.Player.setReincarnationEssence(p, 625);
        // Records two kills of tensura:shizu, the same stat write as StandInHost.kills, which
        // meets the boss-kill condition.
        p.method_14248().setValue(class_3468.field_15403.method_14956(class_7923.field_41177.method_10223(class_2960.method_60654("tensura:shizu"))), 2);
        return p;
    }

    /** A cooldown ending in the given seconds, or a quest done in category done. */
    static void edit(STExtrasQuestStorage s, class_2960 id, String done, long cooldown) {
        // Cooldowns are stored as absolute epoch seconds, so 600 ends ten minutes from now and -1
        // ended a second ago. The other branch appends the id to the string list (tag type 8)
        // named completed, inside the category compound named by done.
        class_2487 net = s.toNet();
        if (done == null) net.method_10562("cooldowns").method_10544(id.toString(), System.currentTimeMillis() / 1000 + cooldown);
        else net.method_10562(done).method_10554("completed", 8).add(class_2519.method_23256(id.toString()));
        s.fromNet(net);
    }

    /**
     * Marks every pack quest done under race_prestige; the cooldown argument has no effect on this
     * path.
     */
    static void foxDone(class_3222 p) { fox.forEach(id -> edit(s(p), id, "race_prestige", 0)); }

    @Test
    void joiningPlayerHoldsDailyWeeklyAndRequiredQuestsSeenOnTheClient() {
        STExtrasQuestStorage s = s(join());
        assertEquals(1, s.active(DAILY).size());
        assertEquals(1, s.active(WEEKLY).size());
        // A new player, with no reset counter set, holds exactly this one required quest.
        assertEquals("[stextras:required/master_a_skill]", s.active(REQUIRED).toString());
        // The client copy already matches right after join, without a tick.
        assertEquals(s.activeAll(), STExtarsStorage.Quests.activeClient());
    }

    @Test
    void cloneRedrawsAStaleScheduleAndKeepsACurrentOne() {
        class_3222 p = join();
        Set<class_2960> daily = Set.copyOf(s(p).active(DAILY)), weekly = Set.copyOf(s(p).active(WEEKLY));
        // Moving the daily period one behind the current one makes the daily draw stale; the
        // weekly period stays current.
        s(p).setPeriod(DAILY, currentDailyPeriod() - 1);
        STExtrasQuestStorage n = s(server.respawn(p));
        server.tick();
        assertEquals(1, n.active(DAILY).size());
        // skipDupe is on, so the quest held before the respawn is left out and the new draw must
        // differ.
        assertNotEquals(daily, n.active(DAILY)); // skipDupe
        assertEquals(currentDailyPeriod(), n.getPeriod(DAILY));
        assertEquals(weekly, n.active(WEEKLY));
        assertEquals(n.activeAll(), STExtarsStorage.Quests.activeClient());
    }

    @Test
    void reincarnationMenuRaceWithARacePackAssignsAndSyncsItsQuests() {
        class_3222 p = join();
        ReincarnationMenu.setRace(p, DIVINE_FOX.get(), false, false);
        Set<class_2960> pack = Set.copyOf(fox);
        assertEquals(2, pack.size());
        assertEquals(pack, s(p).active(RACE_PRESTIGE));
        assertEquals(pack, STExtarsStorage.Quests.activeClient(RACE_PRESTIGE));
        assertEquals(pack, Set.copyOf(STExtarsStorage.Quests.raceQuestsClient(DIVINE_FOX.getId()).stream().map(q -> q.id).toList()));
    }

    @Test
    void prestigeFiresRaisesSoulGradeOrCompletesTheRaceAndRerollsByMode() {
        class_3222 p = ready(ZEPHYR_WISP.get());
        // Period 7 is far in the past for both categories; under mode DAILY only the daily period
        // is redrawn to the current one, and weekly keeps 7.
        s(p).setPeriod(DAILY, 7);
        s(p).setPeriod(WEEKLY, 7);
        cfg.prestigeQuestRerollMode = "DAILY";
        PrestigeUtils.doPrestige(p);
        assertEquals(List.of(p), FIRED);
        assertEquals(1, sg(p));
        assertEquals(currentDailyPeriod(), s(p).getPeriod(DAILY));
        assertEquals(7, s(p).getPeriod(WEEKLY));

        class_3222 f = ready(DIVINE_FOX.get());
        foxDone(f);
        PrestigeUtils.doPrestige(f);
        // With its whole pack done, divine_fox's prestige gives 20 soul grade instead of 1 and
        // records the race as completed; a second completion attempt then returns false.
        assertEquals(20, sg(f));
        assertTrue(s(f).hasCompletedRace(DIVINE_FOX.getId()));
        assertFalse(tryCompleteRacePrestigeForCurrentRace(f));

        class_3222 poor = ready(ZEPHYR_WISP.get());
        // 624 is one below the 625 cost, so nothing fires and FIRED still holds only p and f.
        STExtarsStorage.Player.setReincarnationEssence(poor, 624);
        PrestigeUtils.doPrestige(poor);
        assertEquals(0, sg(poor));
        assertEquals(2, FIRED.size());
    }

    @Test
    void drawHonoursStageBoundsAndCooldowns() {
        class_3222 p = join();
        QuestDefinition a = QuestRegistry.INSTANCE.byCategory(DAILY).get(0), b = QuestRegistry.INSTANCE.byCategory(DAILY).get(1);
        // b gets a 600 s cooldown and a is limited to stages 2 to 3. At stages 1 and 4, a is out
        // of range and b is cooling down, so the draw is expected to be empty; at 2 and 3 only a
        // is drawn.
        edit(s(p), b.id, null, 600);
        a.minStage = 2;
        a.maxStage = 3;
        try {
            for (int stage = 1; stage <= 4; stage++) {
                TensuraStorages.getPlayerDataFrom(p).setResetCounter(stage);
                rerollPlayerQuestsDaily(server, p);
                assertEquals(stage == 2 || stage == 3 ? Set.of(a.id) : Set.of(), s(p).active(DAILY));
            }
            // A cooldown ending one second ago frees b, while a is still out of range at stage 4,
            // so b is drawn alone.
            edit(s(p), b.id, null, -1);
            rerollPlayerQuestsDaily(server, p);
            assertEquals(Set.of(b.id), s(p).active(DAILY));
        } finally {
            // a is a shared registry definition, so its bounds are reset here even when an
            // assertion fails.
            a.minStage = a.maxStage = -1;
        }
    }

    @Test
    void skipDupeLeavesOutHeldAndDoneQuestsWhileAnotherCanBeDrawn() {
        class_3222 p = join();
        class_2960 done = s(p).active(DAILY).iterator().next();
        // skipDupe leaves out the held quest, so each of 16 rerolls must change the set.
        for (int i = 0; i < 16; i++) {
            Set<class_2960> held = Set.copyOf(s(p).active(DAILY));
            rerollPlayerQuestsDaily(server, p);
            assertNotEquals(held, s(p).active(DAILY));
        }
        // Once done is completed in daily, emptying the actives before each reroll shows that done
        // alone is never redrawn.
        edit(s(p), done, "daily", 0);
        for (int i = 0; i < 16; i++) {
            Set.copyOf(s(p).active(DAILY)).forEach(s(p)::removeActive);
            rerollPlayerQuestsDaily(server, p);
            assertNotEquals(Set.of(done), s(p).active(DAILY));
        }
        rerollPlayerQuestsBoth(server, p);
        assertEquals(1, s(p).active(DAILY).size());
        // With skipDupe off, done may come back; the loop rerolls up to 64 times until it is held.
        cfg.skipDupe = false;
        for (int i = 0; i < 64 && !s(p).active(DAILY).contains(done); i++) rerollPlayerQuestsDaily(server, p);
        assertEquals(Set.of(done), s(p).active(DAILY));
    }

    @Test
    void aDisabledRaceGetsNoRaceQuestsAndNoRacePrestige() {
        // The race is listed by its id string. Disabled, it gets no pack on setRace, and its
        // prestige gives the plain 1 soul grade with no race completion.
        cfg.disabledRacePrestigeRaces = List.of("stextras:divine_fox");
        class_3222 p = ready(DIVINE_FOX.get());
        assertEquals(Set.of(), s(p).active(RACE_PRESTIGE));
        foxDone(p);
        PrestigeUtils.doPrestige(p);
        assertEquals(1, sg(p));
        assertFalse(s(p).hasCompletedRace(DIVINE_FOX.getId()));
    }
}
