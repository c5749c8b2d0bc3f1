// Stand-in for Minecraft's MobEffects.
package net.minecraft;

public final class class_1294 {
    /**
     * A direct holder in this stub, while Minecraft's MobEffects entries are registered
     * references.
     */
    public static final class_6880<class_1291> field_5925 = class_6880.direct(new class_1291(class_4081.field_18271, 0x1F1FA1));

    private class_1294() {}
}
