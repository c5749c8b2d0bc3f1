// Stand-in for Architectury's DeferredRegister: entries go into the key's Registrar on register().
package dev.architectury.registry.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.*;

public final class DeferredRegister<T> {
    private final String modId;
    private final class_5321<class_2378<T>> key;
    private final List<Registrar.Entry<? extends T>> entries = new ArrayList<>();
    private boolean registered;

    private DeferredRegister(String modId, class_5321<class_2378<T>> key) {
        this.modId = modId;
        this.key = key;
    }

    public static <T> DeferredRegister<T> create(String modId, class_5321<class_2378<T>> key) { return new DeferredRegister<>(modId, key); }

    public <E extends T> RegistrySupplier<E> register(String name, Supplier<E> supplier) {
        Registrar.Entry<E> entry = new Registrar.Entry<>(class_2960.method_60655(modId, name), supplier);
        entries.add(entry);
        if (registered) Registrar.of(key).add(entry);
        return entry;
    }

    public void register() {
        // A second call returns quietly in this stub, whereas Architectury's DeferredRegister
        // throws IllegalStateException when registered twice.
        if (registered) return;
        registered = true;
        Registrar<T> registrar = Registrar.of(key);
        for (Registrar.Entry<? extends T> entry : entries) registrar.add(entry);
    }
}
