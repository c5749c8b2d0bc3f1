package org.dorlanor.stextras.race;

import static org.dorlanor.stextras.registary.race.STExtrasRaces.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.tensura.config.race.RaceConfig;
import io.github.manasmods.tensura.race.template.EvolutionRequirement.BossRequirement;
import io.github.manasmods.tensura.race.template.EvolutionRequirement.EPRequirement;

import java.util.List;
import java.util.Map;

import org.dorlanor.stextras.config.race.MysticFoxConfig;
import org.junit.jupiter.api.Test;

import standin.Loader;

/** The kobold and fox lines link both ways; requirements come from config (bosses alone weigh 100). */
class EvolutionTest {
    @Test
    void divineKoboldAndNinetailReportLinksAndRequirementsFromConfig() {
        Loader.boot();
        var ninetail = NINETAIL.get();
        assertEquals(List.of(), DIVINE_KOBOLD.get().getNextEvolutions(null, null));
        assertEquals(List.of(KOBOLD_CHIEFTAIN.get()), DIVINE_KOBOLD.get().getPreviousEvolutions(null, null));
        assertEquals(List.of(DIVINE_KOBOLD.get()), KOBOLD_CHIEFTAIN.get().getNextEvolutions(null, null));
        assertEquals(Map.of(new EPRequirement(200000.0), 100.0F), DIVINE_KOBOLD.get().getEvolutionRequirements(null, null));
        assertEquals(List.of(DIVINE_FOX.get()), ninetail.getNextEvolutions(null, null));
        assertEquals(List.of(SOUL_BEAST.get()), ninetail.getPreviousEvolutions(null, null));
        assertEquals(List.of(ninetail), SOUL_BEAST.get().getNextEvolutions(null, null));
        assertEquals(Map.of(new EPRequirement(100000.0), 50.0F, new BossRequirement(1), 50.0F), ninetail.getEvolutionRequirements(null, null));
        MysticFoxConfig fox = ConfigRegistry.getConfig(MysticFoxConfig.class);
        RaceConfig.Default section = fox.Ninetail;
        try {
            fox.Ninetail = new RaceConfig.Default(0.0, 2);
            assertEquals(Map.of(new BossRequirement(2), 100.0F), ninetail.getEvolutionRequirements(null, null));
            fox.Ninetail = new RaceConfig.Default(0.0, 0);
            assertEquals(Map.of(), ninetail.getEvolutionRequirements(null, null));
        } finally {
            fox.Ninetail = section;
        }
    }
}
