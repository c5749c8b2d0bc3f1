/*
 * Answers skill-lock questions about the selected skill by turning a skill instance into its
 * registry id and handing each check to STExtarsStorage.Player. The selection-based methods call
 * skillId first and treat a null id as not allowed. A null selection therefore yields false or
 * null without reaching storage.
 */
package org.dorlanor.stextras.client.screen.skilllock;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.storage.ep.IExistence;

import net.minecraft.class_2960;

import org.dorlanor.stextras.storage.STExtarsStorage;
import org.jetbrains.annotations.Nullable;

/**
 * State-query facade over {@link STExtarsStorage.Player} for the skill-lock
 * screen: classifies a selection as lockable/unlockable/valid so the screen
 * can render the right action.
 */
public final class STSkillLockRules {

    /**
     * Returns null for a null selection. Otherwise it looks up the instance's skill in the skill
     * registry, and every caller here treats a null result as an invalid skill.
     */
    @Nullable
    public static class_2960 skillId(@Nullable ManasSkillInstance selectedAbility) {
        if (selectedAbility == null) {
            return null;
        }

        ManasSkill skill = selectedAbility.getSkill();
        return SkillAPI.getSkillRegistry().getId(skill);
    }

    public static boolean canLockSelectedSkill(@Nullable ManasSkillInstance selectedAbility) {
        // Temporary skills are refused before the id lookup, so storage is never asked whether
        // they can be locked.
        if (selectedAbility == null || selectedAbility.isTemporarySkill()) {
            return false;
        }

        class_2960 id = skillId(selectedAbility);
        return id != null && STExtarsStorage.Player.canLockSkill(id);
    }

    public static boolean canUnlockSelectedSkill(@Nullable ManasSkillInstance selectedAbility, IExistence existenceData) {
        // No explicit null check is needed: a null selection gives a null id, and the
        // short-circuit skips the storage call that takes the current EP and magicule.
        class_2960 id = skillId(selectedAbility);
        return id != null
                && STExtarsStorage.Player.canUnlockSkill(id, existenceData.getEP(), existenceData.getMagicule());
    }

    public static boolean canLockSkill() {
        return STExtarsStorage.Player.hasAvailableSkillLockSlot();
    }

    public static int getMaxLocksForSoulGrade(int soulGrade) {
        return STExtarsStorage.Player.getMaxLocksForSoulGradeLevel(soulGrade);
    }

    /**
     * Unlike the two checks below, a null id is passed straight to storage instead of being
     * answered here.
     */
    public static boolean isSkillValid(@Nullable class_2960 skill) {
        return STExtarsStorage.Player.isSkillValid(skill);
    }

    public static boolean isSkillLocked(@Nullable class_2960 skill) {
        return skill != null && STExtarsStorage.Player.isSkillLocked(skill);
    }

    public static boolean isSkillAdminLocked(@Nullable class_2960 skill) {
        return skill != null && STExtarsStorage.Player.isSkillAdminLocked(skill);
    }

    public static double requiredMagicule() {
        return STExtarsStorage.Player.getRequiredMagiculeToUnlockSkill();
    }

    private STSkillLockRules() {
    }
}
