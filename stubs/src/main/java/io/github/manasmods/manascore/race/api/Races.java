// Stand-in for ManasCore's Races: an entity's race storage.
package io.github.manasmods.manascore.race.api;

import java.util.Optional;

import net.minecraft.class_5250;

import org.jetbrains.annotations.Nullable;

public interface Races {
    Optional<ManasRaceInstance> getRace();
    boolean setRace(ManasRaceInstance race, boolean evolution, boolean teleportToSpawn, @Nullable class_5250 component);
    default boolean setRace(ManasRace race, boolean teleportToSpawn) { return setRace(race.createDefaultInstance(), false, teleportToSpawn, null); }
}
