// Stand-in for ManasCore's ManasRace.
package io.github.manasmods.manascore.race.api;

import com.mojang.datafixers.util.Pair;

import io.github.manasmods.manascore.skill.api.ManasSkill;

import java.util.List;

import net.minecraft.*;

public abstract class ManasRace {
    public enum Difficulty { EASY, INTERMEDIATE, HARD, EXTREME }
    protected ManasRace(Difficulty difficulty) {}
    public ManasRace getDefaultEvolution(ManasRaceInstance instance, class_1309 entity) { return null; }
    public ManasRace getAwakeningEvolution(ManasRaceInstance instance, class_1309 entity) { return null; }
    public List<ManasRace> getNextEvolutions(ManasRaceInstance instance, class_1309 entity) { return List.of(); }
    public List<ManasRace> getPreviousEvolutions(ManasRaceInstance instance, class_1309 entity) { return List.of(); }
    public List<ManasSkill> getIntrinsicSkills(ManasRaceInstance instance, class_1309 entity) { return List.of(); }
    public void onActivateAbility(ManasRaceInstance instance, class_1309 entity) {}
    public void onRespawn(ManasRaceInstance instance, class_3222 player, boolean endCredits) {}

    public Pair<class_5321<class_1937>, class_2680> getRespawnDimension(ManasRaceInstance instance, class_1309 entity) {
        return Pair.of(class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("minecraft", "overworld")), null);
    }

    public ManasRaceInstance createDefaultInstance() { return new ManasRaceInstance(this); }
    public class_2960 getRegistryName() { return RaceAPI.getRaceRegistry().getId(this); }

    public class_5250 getName() {
        class_2960 id = getRegistryName();
        return id == null ? class_2561.method_43470(getClass().getSimpleName()) : class_2561.method_43471(id.method_12836() + ".race." + id.method_12832());
    }
}
