// Stand-in for Minecraft's ServerStatsCounter.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_3442 {
    private final Map<class_3445<?>, Integer> values = new HashMap<>();

    public int method_15025(class_3445<?> stat) { return values.getOrDefault(stat, 0); }
    public void setValue(class_3445<?> stat, int value) { values.put(stat, value); }
}
