// Stand-in for Tensura's TensuraBlocks: registered into the block Registrar when loaded.
package io.github.manasmods.tensura.registry.block;

import dev.architectury.registry.registries.Registrar;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.*;

public final class TensuraBlocks {
    public static final RegistrySupplier<class_2248> LABYRINTH_LIGHT_PATH = Registrar.<class_2248>of(class_5321.method_29180(class_2960.method_60655("minecraft", "block")))
            .register(class_2960.method_60655("tensura", "labyrinth_light_path"), class_2248::new);
}
