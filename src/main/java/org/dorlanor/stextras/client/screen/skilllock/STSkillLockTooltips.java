/*
 * Builds the translated texts the skill-lock screen shows for locking or unlocking the selected
 * skill, using STSkillLockRules for each check and STExtarsStorage.Player for the unlock costs.
 * lockDisabledReason and unlockFailureReason each walk an ordered list of checks and return the
 * text of the first one that fails, ending in a generic key when none fails. unlockTooltip lists
 * the soul grade, magicule and EP costs. When unlocking is not possible, it marks each unmet cost
 * and appends the failure reason.
 */
package org.dorlanor.stextras.client.screen.skilllock;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.storage.ep.IExistence;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

import org.dorlanor.stextras.storage.STExtarsStorage;
import org.dorlanor.stextras.utils.TextUtil;
import org.jetbrains.annotations.Nullable;

/**
 * Tooltip and label builders for the skill-lock screen: the unlock
 * requirements tooltip and the reasons why a selection cannot be locked or
 * unlocked.
 */
public final class STSkillLockTooltips {

    /**
     * Checks run in a fixed order, so only the first problem is shown: with no slots free and a
     * temporary skill selected, the no-slots key wins. The generic key is returned when every
     * check here passes.
     */
    public static class_2561 lockDisabledReason(@Nullable ManasSkillInstance selectedAbility) {
        if (selectedAbility == null) {
            return class_2561.method_43471("stextras.skill_lock.cannot_lock.no_selection");
        }

        class_2960 id = STSkillLockRules.skillId(selectedAbility);
        if (id == null || !STSkillLockRules.isSkillValid(id)) {
            return class_2561.method_43471("stextras.skill_lock.invalid_skill");
        }
        if (STSkillLockRules.isSkillLocked(id)) {
            return class_2561.method_43471("stextras.skill_lock.already_locked");
        }
        if (!STSkillLockRules.canLockSkill()) {
            return class_2561.method_43471("stextras.skill_lock.no_slots");
        }
        if (selectedAbility.isTemporarySkill()) {
            return class_2561.method_43471("stextras.skill_lock.cannot_lock.temporary");
        }

        return class_2561.method_43471("stextras.skill_lock.cannot_lock.generic");
    }

    /**
     * The list always starts with the Requirements header. The costs are read once up front and
     * cast to long for display, so a fractional cost such as 1500.7 shows as 1500.
     */
    public static List<class_2561> unlockTooltip(@Nullable ManasSkillInstance selectedAbility, IExistence existenceData) {
        List<class_2561> tooltip = new ArrayList<>();
        int requiredSoulGrade = STExtarsStorage.Player.getRequiredSoulGradeToUnlockSkill();
        double requiredEP = STExtarsStorage.Player.getRequiredEpToUnlockSkill();
        double requiredMagicule = STExtarsStorage.Player.getRequiredMagiculeToUnlockSkill();

        tooltip.add(class_2561.method_43470("Requirements").method_27692(class_124.field_1065));
        boolean enabled = STSkillLockRules.canUnlockSelectedSkill(selectedAbility, existenceData);
        class_2960 id = STSkillLockRules.skillId(selectedAbility);
        if (!enabled) {
            // An empty line separates the header from the cost lines, and it appears only in the
            // failing case.
            tooltip.add(class_2561.method_43473());

            // Cost lines are left out for admin-locked skills, because unlockFailureReason reports
            // the admin denial before any cost check.
            if (!STSkillLockRules.isSkillAdminLocked(id)) {
                // Each cost line is styled by comparing the player's current value with its
                // requirement, so only the shortfalls get the second style.
                tooltip.add(class_2561.method_43470("Soul Grade Cost: " + requiredSoulGrade)
                        .method_27692(STExtarsStorage.Player.getSoulGrade() >= requiredSoulGrade ?
                                class_124.field_1080 :
                                class_124.field_1061));
                tooltip.add(class_2561.method_43470("MP Cost: " + TextUtil.formatNumber((long) requiredMagicule))
                        .method_27692(existenceData.getMagicule() >= requiredMagicule ?
                                class_124.field_1080 :
                                class_124.field_1061));
                tooltip.add(class_2561.method_43470("EP Needed: " + TextUtil.formatNumber((long) requiredEP))
                        .method_27692(existenceData.getEP() >= requiredEP ?
                                class_124.field_1080 :
                                class_124.field_1061));
            }

            // The failure reason is added last and always takes the unmet-cost style.
            tooltip.add(unlockFailureReason(selectedAbility, existenceData).method_27661()
                    .method_27692(class_124.field_1061));
            return tooltip;
        }

        // When unlocking is allowed, every cost line uses the met style and no reason is added.
        if (!STSkillLockRules.isSkillAdminLocked(id)) {
            tooltip.add(class_2561.method_43470("Soul Grade Cost: " + requiredSoulGrade).method_27692(class_124.field_1080));
            tooltip.add(class_2561.method_43470("MP Cost: " + TextUtil.formatNumber((long) requiredMagicule)).method_27692(class_124.field_1080));
            tooltip.add(class_2561.method_43470("EP Needed: " + TextUtil.formatNumber((long) requiredEP)).method_27692(class_124.field_1080));
        }

        return tooltip;
    }


    /**
     * Returns only the first failing check. A player short on both soul grade and EP, for example
     * grade 2 of a required 3, sees only the soul grade message.
     */
    public static class_2561 unlockFailureReason(@Nullable ManasSkillInstance selectedAbility, IExistence existenceData) {
        if (selectedAbility == null) {
            return class_2561.method_43471("stextras.skill_lock.cannot_unlock.no_selection");
        }

        class_2960 id = STSkillLockRules.skillId(selectedAbility);
        double requiredEP = STExtarsStorage.Player.getRequiredEpToUnlockSkill();
        int requiredSoulGrade = STExtarsStorage.Player.getRequiredSoulGradeToUnlockSkill();
        double requiredMagicule = STExtarsStorage.Player.getRequiredMagiculeToUnlockSkill();

        if (id == null) {
            return class_2561.method_43471("stextras.skill_lock.invalid_skill");
        }
        // Admin locks are checked before validity and lock state, so a non-null admin-locked id
        // always reports the denial.
        if (STSkillLockRules.isSkillAdminLocked(id)) {
            return class_2561.method_43471("stextras.skill_lock.admin.deny_unlock");
        }
        if (!STSkillLockRules.isSkillValid(id)) {
            return class_2561.method_43471("stextras.skill_lock.invalid_skill");
        }
        if (!STSkillLockRules.isSkillLocked(id)) {
            return class_2561.method_43471("stextras.skill_lock.not_locked");
        }
        if (STExtarsStorage.Player.getSoulGrade() < requiredSoulGrade) {
            return class_2561.method_43469("stextras.skill_lock.not_enough_soul_grade", requiredSoulGrade);
        }
        if (existenceData.getEP() < requiredEP) {
            return class_2561.method_43469("stextras.skill_lock.not_enough_ep", TextUtil.formatNumber((long) requiredEP));
        }
        if (existenceData.getMagicule() < requiredMagicule) {
            return class_2561.method_43469("stextras.skill_lock.not_enough_magicule",
                    TextUtil.formatNumber((long) requiredMagicule));
        }

        // Reached when every check above passes for a selected skill, as a fallback text.
        return class_2561.method_43471("stextras.skill_lock.cannot_unlock.generic");
    }

    private STSkillLockTooltips() {
    }
}
