// Stand-in for Minecraft's Registry.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> keys = new HashMap<>();

    public boolean method_10250(class_2960 id) { return byId.containsKey(id); }
    public T method_10223(class_2960 id) { return byId.get(id); }
    public class_2960 getKey(T value) { return keys.get(value); }

    /**
     * A repeated id replaces the value here, where Minecraft throws on a duplicate key.
     */
    public T register(class_2960 id, T value) {
        byId.put(id, value);
        keys.put(value, id);
        return value;
    }
}
