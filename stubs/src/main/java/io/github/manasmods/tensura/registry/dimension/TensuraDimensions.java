// Stand-in for Tensura's TensuraDimensions.
package io.github.manasmods.tensura.registry.dimension;

import net.minecraft.*;

public final class TensuraDimensions {
    public static final class_5321<class_1937> LABYRINTH = class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("tensura", "labyrinth"));
}
