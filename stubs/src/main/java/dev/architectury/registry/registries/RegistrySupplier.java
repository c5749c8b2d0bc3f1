// Stand-in for Architectury's RegistrySupplier.
package dev.architectury.registry.registries;

import java.util.function.Supplier;

import net.minecraft.class_2960;

/**
 * Offers only get and getId, while Architectury's RegistrySupplier also has isPresent and further
 * helpers.
 */
public interface RegistrySupplier<T> extends Supplier<T> {
    T get();
    class_2960 getId();
}
