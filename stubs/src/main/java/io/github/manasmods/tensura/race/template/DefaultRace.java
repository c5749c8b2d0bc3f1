// Stand-in for Tensura's DefaultRace.
package io.github.manasmods.tensura.race.template;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.tensura.ability.magic.Element;
import io.github.manasmods.tensura.ability.magic.spiritual.SpiritualMagic;
import io.github.manasmods.tensura.config.race.RaceConfig;
import io.github.manasmods.tensura.storage.Alignment;

import java.util.Map;

import net.minecraft.class_1309;

public abstract class DefaultRace extends ManasRace {
    public DefaultRace(Difficulty difficulty) { super(difficulty); }
    public abstract RaceConfig.Default getDefaultConfig();
    public Alignment getAlignment() { return Alignment.NEUTRAL; }

    public double getElementalSpiritsChance(Element element, SpiritualMagic.SpiritLevel level) {
        return switch (level) {
            case LESSER -> 15;
            case MEDIUM -> 10;
            case GREATER -> 5;
        };
    }

    public Map<EvolutionRequirement, Float> getEvolutionRequirements(ManasRaceInstance instance, class_1309 entity) { return Map.of(); }
    public void applyDefaultAttributeModifiers() {}
}
