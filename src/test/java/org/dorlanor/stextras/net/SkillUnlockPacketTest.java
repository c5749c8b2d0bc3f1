/*
 * Sends a client unlock request for tensura:possession and checks the server's handling after one
 * tick. Before all tests the shared config is set to allow only that skill, to need 1000 EP and to
 * cost 5 soul grade; the old values are restored at the end. locked joins a player with the skill
 * locked and the given stats, then ticks so the client holds them. request sends the packet and
 * checks lock state, soul grade and magicule for a paid or an unchanged result. The last test
 * calls the server-side check directly for each other refusal.
 */
package org.dorlanor.stextras.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.dorlanor.stextras.config.STSkillLockConfig;
import org.dorlanor.stextras.net.C2S.SkillUnlockPacket;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Loader;

/** A client's unlock request: checked and paid on the server, the result seen by the client. */
class SkillUnlockPacketTest {
    private static final class_2960 SKILL = class_2960.method_60655("tensura", "possession");
    private static MinecraftServer server;
    private static STSkillLockConfig config;
    private static List<String> valid;
    private static double ep;
    private static int grade;

    @BeforeAll
    static void start() {
        server = Loader.startServer(false);
        // The config object is shared across the run, so its three fields are saved here and
        // written back in stop.
        config = ConfigRegistry.getConfig(STSkillLockConfig.class);
        valid = config.validSkillsTOLock;
        ep = config.getNeededEPToUnlockSkill;
        grade = config.getSoulGradeCostToUnlockSkill;
        config.validSkillsTOLock = List.of(SKILL.toString());
        config.getNeededEPToUnlockSkill = 1000;
        config.getSoulGradeCostToUnlockSkill = 5;
    }

    @AfterAll
    static void stop() {
        config.validSkillsTOLock = valid;
        config.getNeededEPToUnlockSkill = ep;
        config.getSoulGradeCostToUnlockSkill = grade;
        server.stop();
    }

    /** A player with SKILL locked, its data already on the client. */
    private static class_3222 locked(int soulGrade, double ep, double magicule) {
        class_3222 p = server.join("unlock-" + UUID.randomUUID());
        STExtarsStorage.Player.lockSkill(p, SKILL);
        STExtarsStorage.Player.setSoulGrade(p, soulGrade);
        IExistence existence = TensuraStorages.getExistenceFrom(p);
        existence.setEP(ep);
        existence.setMagicule(magicule);
        server.tick();
        return p;
    }

    /**
     * Worked example: request(6, 600, true) expects the skill unlocked, grade 6 - 5 = 1 and
     * magicule 600 - 500 = 100; a false outcome expects both values unchanged.
     */
    private static void request(int soulGrade, double magicule, boolean unlocks) {
        class_3222 p = locked(soulGrade, 1000, magicule);
        // The Player getters that take no player argument read the client's copy, so these checks
        // see only what the server sent back.
        assertTrue(STExtarsStorage.Player.isSkillLocked(SKILL));
        SkillUnlockPacket.sendToServer(SKILL);
        // One tick lets the server handle the packet and send the result back to the client.
        server.tick();
        assertEquals(!unlocks, STExtarsStorage.Player.isSkillLocked(SKILL));
        assertEquals(unlocks ? soulGrade - 5 : soulGrade, STExtarsStorage.Player.getSoulGrade());
        assertEquals(unlocks ? magicule - 500 : magicule, TensuraStorages.getExistenceFrom(p).getMagicule());
    }

    @Test
    void unlockChargesSoulGradeAndMagiculeAndTheClientSeesIt() {
        request(6, 600, true);
    }

    @Test
    void oneShortOfSoulGradeChangesNothing() {
        // Grade 4 is one below the cost of 5, so nothing is paid and the skill stays locked.
        request(4, 600, false);
    }

    @Test
    void everyOtherRequirementIsCheckedOnTheServer() {
        // Grade 5, 1000 EP and 500 magicule each meet their requirement exactly; one less EP or
        // magicule fails.
        assertTrue(STExtarsStorage.Player.canUnlockSkill(locked(5, 1000, 500), SKILL));
        assertFalse(STExtarsStorage.Player.canUnlockSkill(locked(5, 999, 500), SKILL));
        assertFalse(STExtarsStorage.Player.canUnlockSkill(locked(5, 1000, 499), SKILL));
        class_3222 p = locked(5, 1000, 500);
        // An admin lock blocks the unlock even when every stat is met.
        STExtarsStorage.player(p).addAdminLockedSkill(SKILL);
        assertFalse(STExtarsStorage.Player.canUnlockSkill(p, SKILL));
        p = locked(5, 1000, 500);
        // Once unlocked, the skill no longer qualifies, because only a locked skill can be
        // unlocked.
        STExtarsStorage.Player.unlockSkill(p, SKILL);
        assertFalse(STExtarsStorage.Player.canUnlockSkill(p, SKILL));
        // With an empty lockable list the skill is refused; finally restores the list for later
        // tests even if the assertion fails.
        config.validSkillsTOLock = List.of();
        try {
            assertFalse(STExtarsStorage.Player.canUnlockSkill(locked(5, 1000, 500), SKILL));
        } finally {
            config.validSkillsTOLock = List.of(SKILL.toString());
        }
    }
}
