// Stand-in for Tensura's IntrinsicSkills: registered into ManasCore's skill registry when loaded.
package io.github.manasmods.tensura.registry.skill;

import dev.architectury.registry.registries.RegistrySupplier;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.SkillAPI;

import net.minecraft.class_2960;

public final class IntrinsicSkills {
    public static final RegistrySupplier<ManasSkill> WIND_TRANSFORM = skill("wind_transform");
    public static final RegistrySupplier<ManasSkill> POSSESSION = skill("possession");
    public static final RegistrySupplier<ManasSkill> CHARM = skill("charm");

    static RegistrySupplier<ManasSkill> skill(String name) {
        return SkillAPI.getSkillRegistry().register(class_2960.method_60655("tensura", name), () -> new ManasSkill() {});
    }
}
