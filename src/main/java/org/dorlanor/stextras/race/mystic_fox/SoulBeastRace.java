package org.dorlanor.stextras.race.mystic_fox;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.tensura.config.race.RaceConfig;
import io.github.manasmods.tensura.race.template.DefaultRace;
import io.github.manasmods.tensura.race.template.EvolutionRequirement;

import java.util.List;
import java.util.Map;

import net.minecraft.class_1309;

import org.dorlanor.stextras.config.race.MysticFoxConfig;
import org.dorlanor.stextras.registary.race.STExtrasRaces;

/**
 * First stage of the mystic fox line: evolves into the ninetail, which names it as its previous race.
 */
public class SoulBeastRace extends DefaultRace {
    public SoulBeastRace(ManasRace.Difficulty difficulty) {
        super(difficulty);
    }

    public SoulBeastRace() {
        this(ManasRace.Difficulty.EASY);
        this.applyDefaultAttributeModifiers();
    }

    public RaceConfig.Default getDefaultConfig() {
        return this.getMysticFoxConfig().SoulBeast;
    }

    public ManasRace getDefaultEvolution(ManasRaceInstance data, class_1309 entity) {
        return STExtrasRaces.NINETAIL.get();
    }

    public List<ManasRace> getNextEvolutions(ManasRaceInstance data, class_1309 entity) {
        return List.of(STExtrasRaces.NINETAIL.get());
    }

    protected MysticFoxConfig getMysticFoxConfig() {
        return ConfigRegistry.getConfig(MysticFoxConfig.class);
    }

    /**
     * Weights always total 100: EP and bosses 50 each, bosses alone 100, and with no boss
     * condition the EP alone decides (100, or an empty map at zero or less).
     */
    protected Map<EvolutionRequirement, Float> epAndBossRequirement(double requirement, int bosses) {
        if (bosses <= 0) {
            return requirement <= 0.0 ? Map.of() : Map.of(new EvolutionRequirement.EPRequirement(requirement), 100.0F);
        }
        EvolutionRequirement boss = new EvolutionRequirement.BossRequirement(bosses);
        return requirement <= 0.0 ? Map.of(boss, 100.0F)
                : Map.of(new EvolutionRequirement.EPRequirement(requirement), 50.0F, boss, 50.0F);
    }
}
