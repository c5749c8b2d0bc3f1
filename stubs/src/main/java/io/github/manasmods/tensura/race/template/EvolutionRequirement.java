// Stand-in for Tensura's EvolutionRequirement.
package io.github.manasmods.tensura.race.template;

import io.github.manasmods.manascore.skill.api.ManasSkill;

public interface EvolutionRequirement {
    record EPRequirement(double ep) implements EvolutionRequirement {}
    record AbilityRequirement(ManasSkill skill, boolean unique) implements EvolutionRequirement {}
    record BossRequirement(int bosses) implements EvolutionRequirement {}
}
