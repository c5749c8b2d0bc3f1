// Stand-in for ManasCore's ManasRaceInstance: a race held by an entity, delegating to the race.
package io.github.manasmods.manascore.race.api;

import com.mojang.datafixers.util.Pair;

import java.util.List;

import net.minecraft.*;

public class ManasRaceInstance {
    private final ManasRace race;
    public ManasRaceInstance(ManasRace race) { this.race = race; }
    public ManasRace getRace() { return race; }
    public class_2960 getRaceId() { return race.getRegistryName(); }
    public class_5250 getDisplayName() { return race.getName(); }
    public List<ManasRace> getNextEvolutions(class_1309 entity) { return race.getNextEvolutions(this, entity); }
    public Pair<class_5321<class_1937>, class_2680> getRespawnDimension(class_1309 entity) { return race.getRespawnDimension(this, entity); }
    public void onActivateAbility(class_1309 entity) { race.onActivateAbility(this, entity); }
}
