// Stand-in for Tensura's bootstrap: registers the host's skills and blocks (the loader calls init()).
package io.github.manasmods.tensura;

import io.github.manasmods.tensura.registry.block.TensuraBlocks;
import io.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import io.github.manasmods.tensura.registry.skill.ResistanceSkills;

import java.util.List;

public final class Tensura {
    public static void init() {
        // Loading the holders registers their entries once.
        List.of(IntrinsicSkills.WIND_TRANSFORM, ResistanceSkills.MAGIC_RESISTANCE, TensuraBlocks.LABYRINTH_LIGHT_PATH);
    }
}
