// Stand-in for Tensura's ResistanceSkills.
package io.github.manasmods.tensura.registry.skill;

import dev.architectury.registry.registries.RegistrySupplier;
import io.github.manasmods.manascore.skill.api.ManasSkill;

public final class ResistanceSkills {
    public static final RegistrySupplier<ManasSkill> MAGIC_RESISTANCE = IntrinsicSkills.skill("magic_resistance");
}
