// Stand-in for Minecraft's LivingEntity: effects that tick and plain attribute values.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public abstract class class_1309 extends class_1297 {
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    private final Map<class_6880<class_1320>, Double> attributes = new HashMap<>();

    protected class_1309(UUID uuid, class_1937 level) { super(uuid, level); }

    public boolean method_6059(class_6880<class_1291> effect) { return effects.containsKey(effect); }
    public class_1293 method_6112(class_6880<class_1291> effect) { return effects.get(effect); }
    public boolean method_6016(class_6880<class_1291> effect) { return effects.remove(effect) != null; }
    /**
     * Always returns true, whereas Minecraft returns false when the entity can't take the effect
     * or merging changes nothing.
     */
    public boolean method_6092(class_1293 instance) {
        class_1293 current = effects.putIfAbsent(instance.method_5579(), instance);
        if (current != null) current.update(instance);
        return true;
    }
    /**
     * An attribute the entity lacks reads as 0 here; Minecraft throws instead.
     */
    public double method_45325(class_6880<class_1320> attribute) { return attributes.getOrDefault(attribute, 0.0); }
    public void setAttribute(class_6880<class_1320> attribute, double value) { attributes.put(attribute, value); }

    public void tick() {
        for (class_1293 instance : List.copyOf(effects.values())) {
            if (effects.get(instance.method_5579()) == instance && !instance.tick(this))
                effects.remove(instance.method_5579(), instance);
        }
    }

    protected void copyTo(class_1309 other) {
        other.attributes.clear();
        other.attributes.putAll(attributes);
        other.effects.clear();
        other.effects.putAll(effects);
    }
}
