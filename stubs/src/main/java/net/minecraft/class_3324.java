// Stand-in for Minecraft's PlayerList (with the stats kept per player id).
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class class_3324 {
    private final Map<UUID, class_3222> players = new LinkedHashMap<>();
    private final Map<UUID, class_3442> stats = new HashMap<>();

    public class_3222 method_14602(UUID id) { return players.get(id); }
    /**
     * Returns a copy, whereas Minecraft's PlayerList returns its live list.
     */
    public List<class_3222> method_14571() { return List.copyOf(players.values()); }
    public void add(class_3222 player) { players.put(player.method_5667(), player); }
    public void remove(class_3222 player) { players.remove(player.method_5667(), player); }
    public class_3442 stats(UUID id) { return stats.computeIfAbsent(id, k -> new class_3442()); }
}
