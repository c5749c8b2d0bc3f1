// Stand-in for Tensura's TensuraGameRules.
package io.github.manasmods.tensura.world;

import net.minecraft.class_1928;

public final class TensuraGameRules {
    public static final class_1928.class_4313<class_1928.class_4312> RESET_PER_SKILL_LOCK = new class_1928.class_4313<>("resetPerSkillLock", new class_1928.class_4312(1));
}
