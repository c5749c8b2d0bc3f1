/*
 * Checks the extra player data (reincarnation essence, soul grade, locked and admin-locked
 * skills): it reaches the client on the next server tick, survives a quit, a server restart, a
 * rejoin and a respawn, and list edits mark it dirty only when they change something. Getters
 * without a player argument read the client's copy, and those taking a player read the server
 * side.
 */
package org.dorlanor.stextras.storage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.dorlanor.stextras.storage.player.ISTExtrasPlayer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Loader;

/** Essence, soul grade and locks on the server player: sent to the client, saved, copied on respawn. */
class PlayerStorageTest {
    /**
     * Two distinct skill ids: SKILL is locked through lockSkill and ADMIN through
     * addAdminLockedSkill, so both lists are checked separately.
     */
    private static final class_2960 SKILL = class_2960.method_60655("tensura", "possession");
    private static final class_2960 ADMIN = class_2960.method_60655("tensura", "charm");
    private static MinecraftServer server;

    @BeforeAll
    static void start() { server = Loader.startServer(false); }

    @AfterAll
    static void stop() { server.stop(); }

    private static void fill(class_3222 p) {
        STExtarsStorage.Player.setReincarnationEssence(p, 42);
        STExtarsStorage.Player.setSoulGrade(p, 7);
        STExtarsStorage.Player.lockSkill(p, SKILL);
        STExtarsStorage.player(p).addAdminLockedSkill(ADMIN);
    }

    /**
     * Uses the overloads without a player, which read the client's copy.
     */
    private static void assertClientHasIt() {
        assertEquals(42, STExtarsStorage.Player.getReincarnationEssence());
        assertEquals(7, STExtarsStorage.Player.getSoulGrade());
        assertEquals(List.of(SKILL), STExtarsStorage.Player.getLockedSkills());
        assertEquals(List.of(ADMIN), STExtarsStorage.Player.getAdminLockedSkills());
    }

    @Test
    void serverChangesReachTheClientWithinATick() {
        fill(server.join("ps-" + UUID.randomUUID()));
        // Before a tick the client still shows 0, so the server's change has not been sent yet.
        assertEquals(0, STExtarsStorage.Player.getSoulGrade());
        server.tick();
        assertClientHasIt();
    }

    @Test
    void dataSurvivesQuitRestartRejoinAndRespawn() {
        String name = "ps-" + UUID.randomUUID();
        class_3222 p = server.join(name);
        fill(p);
        server.quit(p);
        // The new server replaces the field, so the AfterAll stop shuts down this one; the
        // rejoining player must get the saved data.
        server = Loader.startServer(false);
        p = server.join(name);
        // Checked with no tick, so rejoining alone brings the client up to date.
        assertClientHasIt();
        p = server.respawn(p);
        // The respawned player carries the server-side values; the client is checked again after
        // the following tick.
        assertEquals(7, STExtarsStorage.Player.getSoulGrade(p));
        assertEquals(List.of(SKILL), STExtarsStorage.Player.getLockedSkills(p));
        assertEquals(List.of(ADMIN), STExtarsStorage.Player.getAdminLockedSkills(p));
        server.tick();
        assertClientHasIt();
    }

    @Test
    void listsChangeOnceAndOnlyChangesMarkDirty() {
        ISTExtrasPlayer data = STExtarsStorage.player(server.join("ps-" + UUID.randomUUID()));
        // Starting clean, so the dirty flag below reflects only these calls.
        data.stextras$clearDirty();
        // On a new player, writing soul grade 0, clearing an empty list and removing an absent
        // skill change nothing, so the data stays clean.
        data.setSoulGrade(0);
        data.clearLockedSkills();
        assertFalse(data.removeLockedSkill(SKILL));
        assertFalse(data.stextras$isDirty());
        assertTrue(data.addLockedSkill(SKILL));
        // A duplicate add is refused and returns false.
        assertFalse(data.addLockedSkill(SKILL));
        assertTrue(data.stextras$isDirty());
        // The tick sends the data and clears the flag.
        server.tick();
        assertFalse(data.stextras$isDirty());
        assertTrue(data.removeLockedSkill(SKILL));
        assertEquals(List.of(), data.getLockedSkills());
    }
}
