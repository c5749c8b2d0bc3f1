// Stand-in for Tensura's TensuraAttributes.
package io.github.manasmods.tensura.registry.attribute;

import net.minecraft.class_1320;
import net.minecraft.class_6880;

public final class TensuraAttributes {
    public static final class_6880<class_1320> MAX_MAGICULE = class_6880.direct(new class_1320("tensura:max_magicule"));
    public static final class_6880<class_1320> MAX_AURA = class_6880.direct(new class_1320("tensura:max_aura"));
}
