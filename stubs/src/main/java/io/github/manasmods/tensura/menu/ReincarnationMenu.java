// Stand-in for Tensura's ReincarnationMenu.
package io.github.manasmods.tensura.menu;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.tensura.race.template.DefaultRace;
import io.github.manasmods.tensura.storage.TensuraStorages;

import net.minecraft.class_1657;

public class ReincarnationMenu {
    public static void setRace(class_1657 player, ManasRace race, boolean resetEP, boolean grantUnique) {
        RaceAPI.getRaceFrom(player).setRace(race, true);
        // The player takes on the alignment of a Tensura race.
        if (race instanceof DefaultRace tensuraRace) TensuraStorages.getExistenceFrom(player).setAlignment(tensuraRace.getAlignment());
        if (resetEP) TensuraStorages.getExistenceFrom(player).setEP(0);
    }
}
