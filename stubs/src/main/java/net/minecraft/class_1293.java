// Stand-in for Minecraft's MobEffectInstance.
package net.minecraft;

public class class_1293 {
    private final class_6880<class_1291> effect;
    private int amplifier, duration;
    private boolean ambient, visible, showIcon;
    // A weaker instance that lasts longer, kept under this one and back when this one ends.
    private class_1293 field_21830;

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public class_6880<class_1291> method_5579() { return effect; }
    public int method_5584() { return duration; }
    public int method_5578() { return amplifier; }
    public boolean method_5591() { return ambient; }
    public boolean method_5581() { return visible; }

    // Adding an instance of an effect already on merges into it: a stronger one takes over (hiding this
    // one if it would outlast it), a weaker longer one is hidden, the same amplifier takes the longer time.
    void update(class_1293 other) {
        boolean changed = false;
        if (other.amplifier > amplifier) {
            if (other.duration < duration) {
                class_1293 old = new class_1293(effect, duration, amplifier, ambient, visible, showIcon);
                old.field_21830 = field_21830;
                field_21830 = old;
            }
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        } else if (other.duration > duration) {
            if (other.amplifier == amplifier) { duration = other.duration; changed = true; }
            else if (field_21830 == null) field_21830 = other;
            else field_21830.update(other);
        }
        if (changed || !other.ambient) ambient = other.ambient;
        visible = other.visible;
        showIcon = other.showIcon;
    }

    // One tick on the entity; false when the instance should be removed.
    boolean tick(class_1309 entity) {
        class_1291 e = effect.value();
        if (e.method_5552(duration, amplifier) && !e.method_5572(entity, amplifier)) return false;
        for (class_1293 i = this; i != null; i = i.field_21830) i.duration--;
        if (duration > 0 || field_21830 == null) return duration > 0;
        class_1293 next = field_21830;
        amplifier = next.amplifier;
        duration = next.duration;
        ambient = next.ambient;
        visible = next.visible;
        showIcon = next.showIcon;
        field_21830 = next.field_21830;
        return true;
    }
}
