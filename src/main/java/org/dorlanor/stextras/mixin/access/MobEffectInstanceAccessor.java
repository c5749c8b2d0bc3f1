package org.dorlanor.stextras.mixin.access;

import net.minecraft.class_1293;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Reads the weaker instance an effect keeps hidden (WispModeEffect puts it back after removing its
 * Night Vision marker).
 */
@Mixin(class_1293.class)
public interface MobEffectInstanceAccessor {
    @Accessor("hiddenEffect")
    class_1293 stextras$getHiddenEffect();
}
