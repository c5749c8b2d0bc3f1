// Stand-in for Tensura's SkillUtils.
package io.github.manasmods.tensura.ability;

import net.minecraft.class_1309;

public final class SkillUtils {
    /**
     * Fixed false, unlike Tensura.
     */
    public static boolean shouldCancelInteraction(class_1309 entity, boolean ignoreMainStates) { return false; }
}
