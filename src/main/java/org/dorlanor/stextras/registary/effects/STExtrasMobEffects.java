/*
 * Queues the Wisp Mode effect in a deferred register under the stextras namespace. The
 * WispModeEffect instance is only created once init() submits the register, and WISP_MODE resolves
 * after that.
 */
package org.dorlanor.stextras.registary.effects;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_1291;
import net.minecraft.class_7924;

import org.dorlanor.stextras.effect.skill.WispModeEffect;

public final class STExtrasMobEffects {
    private static final DeferredRegister<class_1291> EFFECTS = DeferredRegister.create("stextras", class_7924.field_41208);

    public static final RegistrySupplier<class_1291> WISP_MODE = EFFECTS.register("wisp_mode", WispModeEffect::new);

    public static void init() {
        EFFECTS.register();
    }

    private STExtrasMobEffects() {
    }
}
