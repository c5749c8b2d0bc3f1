// Stand-in for Architectury's Registrar: one per registry key, ids to values and back.
package dev.architectury.registry.registries;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.*;

@SuppressWarnings("unchecked")
public final class Registrar<T> {
    private static final Map<class_5321<?>, Registrar<?>> ALL = new HashMap<>();
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();

    public static synchronized <T> Registrar<T> of(class_5321<class_2378<T>> key) {
        return (Registrar<T>) ALL.computeIfAbsent(key, k -> new Registrar<>());
    }

    public class_2960 getId(T value) { return ids.get(value); }
    public T get(class_2960 id) { return byId.get(id); }

    public <E extends T> RegistrySupplier<E> register(class_2960 id, Supplier<E> supplier) {
        Entry<E> entry = new Entry<>(id, supplier);
        add(entry);
        return entry;
    }

    <E extends T> void add(Entry<E> entry) {
        if (byId.containsKey(entry.id)) throw new IllegalStateException("Duplicate registration of " + entry.id);
        entry.value = entry.supplier.get();
        byId.put(entry.id, entry.value);
        ids.put(entry.value, entry.id);
    }

    static final class Entry<E> implements RegistrySupplier<E> {
        private final class_2960 id;
        private final Supplier<E> supplier;
        private E value;

        Entry(class_2960 id, Supplier<E> supplier) {
            this.id = id;
            this.supplier = supplier;
        }

        public E get() {
            if (value == null) throw new IllegalStateException("Registry object not present: " + id);
            return value;
        }

        public class_2960 getId() { return id; }
    }
}
