/*
 * Makes the shared interaction-cancel check return true for any entity whose wisp mode effect is
 * active, by answering at the head of shouldCancelInteraction before the original body runs.
 */
package org.dorlanor.stextras.mixin.tensura.ability;

import io.github.manasmods.tensura.ability.SkillUtils;

import net.minecraft.class_1309;

import org.dorlanor.stextras.effect.skill.WispModeEffect;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SkillUtils.class)
public class SkillUtilsMixin {

    @Inject(method = "shouldCancelInteraction(Lnet/minecraft/world/entity/LivingEntity;Z)Z", at = @At("HEAD"), cancellable = true)
    private static void stextras$cancelInteractionForWispMode(class_1309 entity, boolean ignoreMainStates, CallbackInfoReturnable<Boolean> cir) {
        // Callers passing ignoreMainStates get the original check with no wisp mode override.
        if (ignoreMainStates) {
            return;
        }
        // When the effect is not active the original body runs and decides, so this hook can only
        // add cancellations, never remove them.
        if (WispModeEffect.isActive(entity)) {
            cir.setReturnValue(true);
        }
    }
}
