package org.dorlanor.stextras.race.wispfolk;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.tensura.config.race.RaceConfig;
import io.github.manasmods.tensura.race.template.EvolutionRequirement;

import java.util.Map;

import net.minecraft.class_1309;

/**
 * A final wisp stage, the Wispfolk's awakening evolution. It shares the Gale Wisp's links: no
 * further evolution and the Wispfolk as its previous race. Its requirements come from its own
 * ZephyrWisp section; no skill is named for this awakening, so EP alone decides.
 */
public class ZephyrWispRace extends GaleWispRace {
    public ZephyrWispRace(ManasRace.Difficulty difficulty) {
        super(difficulty);
    }

    public ZephyrWispRace() {
        this(ManasRace.Difficulty.EXTREME);
        this.applyDefaultAttributeModifiers();
    }

    public RaceConfig.Default getDefaultConfig() {
        return this.getWispfolkConfig().ZephyrWisp;
    }

    public Map<EvolutionRequirement, Float> getEvolutionRequirements(ManasRaceInstance data, class_1309 entity) {
        return this.epAndAbilityRequirement(this.getWispfolkConfig().ZephyrWisp.getEpRequirement(), null, false);
    }
}
