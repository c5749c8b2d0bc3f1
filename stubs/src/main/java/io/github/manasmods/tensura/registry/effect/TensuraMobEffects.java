// Stand-in for Tensura's TensuraMobEffects.
package io.github.manasmods.tensura.registry.effect;

import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_1291;
import net.minecraft.class_6880;

public final class TensuraMobEffects {
    public static class_6880<class_1291> getReference(RegistrySupplier<? extends class_1291> effect) { return class_6880.direct(effect.get()); }
}
