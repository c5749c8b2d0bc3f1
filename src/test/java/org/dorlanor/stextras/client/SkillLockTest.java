/*
 * Exercises the client-side rules of the skill lock screen: whether the selected skill can be
 * locked or unlocked, the reason shown when it cannot, and the unlock tooltip lines. Before each
 * test the shared config allows possession and charm and asks 1000 EP to unlock a skill, and a
 * fresh player gets soul grade 4, 1000 EP and 500 magicule. set writes values on the server and
 * ticks so the client rules see them. The three fixed skill instances are a lockable skill, a
 * temporary one and one that is not on the list.
 */
package org.dorlanor.stextras.client;

import static org.dorlanor.stextras.client.screen.skilllock.STSkillLockRules.*;
import static org.dorlanor.stextras.client.screen.skilllock.STSkillLockTooltips.*;
import static org.junit.jupiter.api.Assertions.*;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;

import java.util.*;
import java.util.stream.Stream;

import net.minecraft.*;

import org.dorlanor.stextras.storage.STExtarsStorage;
import org.dorlanor.stextras.storage.player.ISTExtrasPlayer;
import org.dorlanor.stextras.utils.StandInHost;
import org.junit.jupiter.api.*;

/** What the client's skill lock screen allows and why not; soul grade 4 gives one slot. */
class SkillLockTest extends StandInHost {
    /**
     * CHARM is on the lockable list but is built with the temporary flag set, so it is refused as
     * temporary.
     */
    private static final ManasSkillInstance POSSESSION = new ManasSkillInstance(IntrinsicSkills.POSSESSION.get(), false),
            TEMPORARY = new ManasSkillInstance(IntrinsicSkills.CHARM.get(), true), INVALID = new ManasSkillInstance(IntrinsicSkills.WIND_TRANSFORM.get(), false);
    private static ISTExtrasPlayer data;
    private static IExistence existence;

    @BeforeEach
    void join() {
        // The config is static and shared between tests, so it is written again before each one.
        STExtarsStorage.Player.CONFIG_SKILL_LOCK.validSkillsTOLock = List.of("tensura:possession", "tensura:charm");
        STExtarsStorage.Player.CONFIG_SKILL_LOCK.getNeededEPToUnlockSkill = 1000;
        class_3222 p = server.join("sl-" + UUID.randomUUID());
        data = STExtarsStorage.player(p);
        existence = TensuraStorages.getExistenceFrom(p);
        set(4, 1000, 500);
    }

    private static void set(int soulGrade, double ep, double magicule) {
        data.setSoulGrade(soulGrade);
        existence.setEP(ep);
        existence.setMagicule(magicule);
        // The tick sends the new values to the client before any rule reads them.
        server.tick();
    }

    private static String unlockReason(ManasSkillInstance skill) { return unlockFailureReason(skill, existence).getString(); }

    private static List<String> tooltip(ManasSkillInstance skill) {
        // A line is tagged red when its colour is 0xFF5555, which lets a test see which
        // requirement is unmet.
        return unlockTooltip(skill, existence).stream().map(c -> c.getString() + (Objects.equals(((class_5250) c).color(), 0xFF5555) ? " red" : "")).toList();
    }

    @Test
    void lockedSkillTurnsUnlockable() {
        assertTrue(canLockSelectedSkill(POSSESSION));
        // After locking, soul grade is raised to 5, which is enough to pay the unlock cost of 5
        // listed in the tooltip.
        data.addLockedSkill(skillId(POSSESSION));
        set(5, 1000, 500);
        assertFalse(canLockSelectedSkill(POSSESSION));
        assertTrue(canUnlockSelectedSkill(POSSESSION, existence));
        assertEquals(List.of("Requirements", "Soul Grade Cost: 5", "MP Cost: 500", "EP Needed: 1,000"), tooltip(POSSESSION));
    }

    @Test
    void lockRefusalsInOrder() {
        data.addAdminLockedSkill(skillId(POSSESSION));
        server.tick();
        // The first failing check gives the reason, in this order: no selection, not on the list,
        // already locked (an admin lock counts), then temporary.
        assertEquals(List.of("Select a skill to lock", "This skill is not on the lockable list", "This skill is already locked", "Temporary skills cannot be locked"),
                Stream.of(null, INVALID, POSSESSION, TEMPORARY).map(s -> lockDisabledReason(s).getString()).toList());
        assertFalse(canLockSelectedSkill(TEMPORARY));
        // Putting INVALID straight into the locked set uses the one slot that grade 4 gives. The
        // slot message then wins over the temporary one, so free slots are checked before the
        // temporary flag.
        data.addLockedSkill(skillId(INVALID));
        data.clearAdminLockedSkills();
        server.tick();
        assertEquals("No free skill lock slots", lockDisabledReason(TEMPORARY).getString());
        assertFalse(canLockSelectedSkill(POSSESSION));
    }

    @Test
    void unlockRefusalsInOrderAndTooltip() {
        assertEquals(List.of("Select a skill to unlock", "This skill is not on the lockable list", "This skill is not locked"),
                List.of(unlockReason(null), unlockReason(INVALID), unlockReason(POSSESSION)));
        data.addAdminLockedSkill(skillId(INVALID));
        data.addLockedSkill(skillId(POSSESSION));
        set(4, 0, 0);
        // An admin lock yields a blank line and the red admin line, with no cost lines.
        assertEquals(List.of("Requirements", "", "An admin locked this skill red"), tooltip(INVALID));
        // At grade 4 the soul grade cost of 5 is the first unmet requirement.
        assertEquals("Requires 5 soul grade", unlockReason(POSSESSION));
        set(5, 999, 0);
        // With the grade met, EP of 999 fails the 1000 need, and the amount is printed with a
        // separator.
        assertEquals("Requires 1,000 EP", unlockReason(POSSESSION));
        set(5, 1000, 499);
        // With magicule at 499, the 500 MP cost fails, and both the MP Cost line and the extra
        // magicule line are red.
        assertEquals(List.of("Requirements", "", "Soul Grade Cost: 5", "MP Cost: 500 red", "EP Needed: 1,000", "Requires 500 magicule red"), tooltip(POSSESSION));
    }
}
