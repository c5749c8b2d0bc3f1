// Stand-in for Architectury's ReloadListenerRegistry: keeps the listeners per pack type for the host.
package dev.architectury.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.*;

public final class ReloadListenerRegistry {
    private static final Map<class_3264, List<class_3302>> LISTENERS = new HashMap<>();

    public static void register(class_3264 type, class_3302 listener, class_2960 id) {
        LISTENERS.computeIfAbsent(type, t -> new ArrayList<>()).add(listener);
    }

    public static List<class_3302> listeners(class_3264 type) { return List.copyOf(LISTENERS.getOrDefault(type, List.of())); }
}
