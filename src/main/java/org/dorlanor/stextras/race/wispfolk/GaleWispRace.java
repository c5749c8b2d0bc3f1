/*
 * Ends the wisp line here: it returns no default, awakening or next evolution, and names the
 * Wispfolk as its only predecessor. Its defaults and its requirement come from the GaleWisp config
 * section.
 */
package org.dorlanor.stextras.race.wispfolk;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.tensura.config.race.RaceConfig;
import io.github.manasmods.tensura.race.template.EvolutionRequirement;

import java.util.List;
import java.util.Map;

import net.minecraft.class_1309;

import org.dorlanor.stextras.registary.race.STExtrasRaces;

/**
 * A final wisp stage, the Wispfolk's default evolution. It keeps the Wispfolk's skills, Wisp
 * Mode and labyrinth respawn.
 */
public class GaleWispRace extends WispfolkRace {
    public GaleWispRace(ManasRace.Difficulty difficulty) {
        super(difficulty);
    }

    public GaleWispRace() {
        // The no-arg form is the one STExtrasRaces registers. It fixes EXTREME difficulty and
        // applies the default attribute modifiers after the chained constructor.
        this(ManasRace.Difficulty.EXTREME);
        this.applyDefaultAttributeModifiers();
    }

    public RaceConfig.Default getDefaultConfig() {
        return this.getWispfolkConfig().GaleWisp;
    }

    public ManasRace getDefaultEvolution(ManasRaceInstance data, class_1309 entity) {
        return null;
    }

    public ManasRace getAwakeningEvolution(ManasRaceInstance data, class_1309 entity) {
        // Returning null removes the awakening path, and ZephyrWispRace inherits this unchanged.
        return null;
    }

    public List<ManasRace> getNextEvolutions(ManasRaceInstance data, class_1309 entity) {
        return List.of();
    }

    public List<ManasRace> getPreviousEvolutions(ManasRaceInstance data, class_1309 entity) {
        return List.of(STExtrasRaces.WISPFOLK.get());
    }

    public Map<EvolutionRequirement, Float> getEvolutionRequirements(ManasRaceInstance data, class_1309 entity) {
        // Only the EP value of the GaleWisp section is used here, whereas ZephyrWispRace goes
        // through epAndAbilityRequirement.
        return this.epRequirement(this.getWispfolkConfig().GaleWisp.getEpRequirement());
    }
}
