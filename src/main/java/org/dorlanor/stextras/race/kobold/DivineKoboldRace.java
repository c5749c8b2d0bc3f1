/*
 * Defines a race stage after the kobold chieftain. Its stats and EP threshold both come from the
 * DivineKobold entry of the kobold config, the chieftain is its only listed predecessor, and it
 * offers no default, awakening or next evolution.
 */
package org.dorlanor.stextras.race.kobold;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.tensura.config.race.RaceConfig;
import io.github.manasmods.tensura.race.template.EvolutionRequirement;

import java.util.List;
import java.util.Map;

import net.minecraft.class_1309;

import org.dorlanor.stextras.registary.race.STExtrasRaces;

public class DivineKoboldRace extends KoboldChieftainRace {
    public DivineKoboldRace(ManasRace.Difficulty difficulty) {
        super(difficulty);
    }

    /**
     * The no-argument constructor fixes the difficulty at INTERMEDIATE and applies the default
     * attribute modifiers, a step the difficulty-taking constructor leaves out.
     */
    public DivineKoboldRace() {
        this(ManasRace.Difficulty.INTERMEDIATE);
        this.applyDefaultAttributeModifiers();
    }

    public RaceConfig.Default getDefaultConfig() {
        return this.getKoboldConfig().DivineKobold;
    }

    public ManasRace getDefaultEvolution(ManasRaceInstance data, class_1309 entity) {
        return null;
    }

    public ManasRace getAwakeningEvolution(ManasRaceInstance data, class_1309 entity) {
        return null;
    }

    public List<ManasRace> getNextEvolutions(ManasRaceInstance data, class_1309 entity) {
        return List.of();
    }

    public List<ManasRace> getPreviousEvolutions(ManasRaceInstance data, class_1309 entity) {
        return List.of(STExtrasRaces.KOBOLD_CHIEFTAIN.get());
    }

    /**
     * Reads the same DivineKobold entry as getDefaultConfig, so editing that entry changes both
     * the stats and the EP threshold.
     */
    public Map<EvolutionRequirement, Float> getEvolutionRequirements(ManasRaceInstance data, class_1309 entity) {
        return this.epRequirement(this.getKoboldConfig().DivineKobold.getEpRequirement());
    }
}
