/*
 * A kobold chieftain race built on Tensura's DefaultRace template. Its default stats come from the
 * KoboldChieftain section of KoboldConfig, which getKoboldConfig fetches from ConfigRegistry on
 * each call rather than caching. Both evolution queries return the single DIVINE_KOBOLD entry of
 * STExtrasRaces, as the default and as the only next option. epRequirement turns one EP figure
 * into a weighted requirement map.
 */
package org.dorlanor.stextras.race.kobold;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.tensura.config.race.RaceConfig;
import io.github.manasmods.tensura.race.template.DefaultRace;
import io.github.manasmods.tensura.race.template.EvolutionRequirement;

import java.util.List;
import java.util.Map;

import net.minecraft.class_1309;

import org.dorlanor.stextras.config.race.KoboldConfig;
import org.dorlanor.stextras.registary.race.STExtrasRaces;

/**
 * Kobold chieftain: evolves into the divine kobold, which names it as its previous race.
 */
public class KoboldChieftainRace extends DefaultRace {
    public KoboldChieftainRace(ManasRace.Difficulty difficulty) {
        super(difficulty);
    }

    public KoboldChieftainRace() {
        this(ManasRace.Difficulty.EASY);
        // The no-argument form fixes EASY difficulty and applies the attribute modifiers only
        // after the super constructor has run.
        this.applyDefaultAttributeModifiers();
    }

    public RaceConfig.Default getDefaultConfig() {
        return this.getKoboldConfig().KoboldChieftain;
    }

    public ManasRace getDefaultEvolution(ManasRaceInstance data, class_1309 entity) {
        return STExtrasRaces.DIVINE_KOBOLD.get();
    }

    public List<ManasRace> getNextEvolutions(ManasRaceInstance data, class_1309 entity) {
        return List.of(STExtrasRaces.DIVINE_KOBOLD.get());
    }

    protected KoboldConfig getKoboldConfig() {
        return ConfigRegistry.getConfig(KoboldConfig.class);
    }

    protected Map<EvolutionRequirement, Float> epRequirement(double requirement) {
        // Zero or less gives an empty map, while 1500.0 gives one EP requirement of 1500 with
        // weight 100.
        return requirement <= 0.0 ? Map.of() : Map.of(new EvolutionRequirement.EPRequirement(requirement), 100.0F);
    }
}
