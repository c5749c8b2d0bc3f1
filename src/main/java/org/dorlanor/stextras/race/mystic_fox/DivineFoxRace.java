/*
 * Ends the mystic fox line by overriding the evolution links: there is no default or next
 * evolution, and the ninetail is the only predecessor. Both its defaults and its evolution
 * requirements read the config's DivineFox section, and the requirements go through the
 * epAndBossRequirement helper.
 */
package org.dorlanor.stextras.race.mystic_fox;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.tensura.config.race.RaceConfig;
import io.github.manasmods.tensura.race.template.EvolutionRequirement;

import java.util.List;
import java.util.Map;

import net.minecraft.class_1309;

import org.dorlanor.stextras.registary.race.STExtrasRaces;

/**
 * Last stage of the mystic fox line, reachable only from the ninetail. Its requirements come
 * from its own DivineFox section instead of the inherited Ninetail one.
 */
public class DivineFoxRace extends NinetailRace {
    public DivineFoxRace(ManasRace.Difficulty difficulty) {
        super(difficulty);
    }

    public DivineFoxRace() {
        // This no-arg form is the one STExtrasRaces registers. It fixes HARD difficulty and
        // applies the default attribute modifiers only after the chained constructor has finished.
        this(ManasRace.Difficulty.HARD);
        this.applyDefaultAttributeModifiers();
    }

    public RaceConfig.Default getDefaultConfig() {
        return this.getMysticFoxConfig().DivineFox;
    }

    public ManasRace getDefaultEvolution(ManasRaceInstance data, class_1309 entity) {
        // A null default evolution together with the empty next list marks this as a final stage.
        return null;
    }

    public List<ManasRace> getNextEvolutions(ManasRaceInstance data, class_1309 entity) {
        return List.of();
    }

    public List<ManasRace> getPreviousEvolutions(ManasRaceInstance data, class_1309 entity) {
        return List.of(STExtrasRaces.NINETAIL.get());
    }

    public Map<EvolutionRequirement, Float> getEvolutionRequirements(ManasRaceInstance data, class_1309 entity) {
        // With both config values positive, EP and bosses weigh 50 each; the other cases fall as
        // epAndBossRequirement decides.
        return this.epAndBossRequirement(this.getMysticFoxConfig().DivineFox.getEpRequirement(), this.getMysticFoxConfig().DivineFox.getBossRequirement());
    }
}
