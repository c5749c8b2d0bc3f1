// Stand-in for Minecraft's MobEffectInstance.
package net.minecraft;

public class class_1293 {
    private final class_6880<class_1291> effect;
    private final int amplifier;
    private final boolean ambient, visible, showIcon;
    private int duration;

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

    // One tick on the entity; false when the instance should be removed.
    boolean tick(class_1309 entity) {
        class_1291 e = effect.value();
        if (e.method_5552(duration, amplifier) && !e.method_5572(entity, amplifier)) return false;
        return --duration > 0;
    }
}
