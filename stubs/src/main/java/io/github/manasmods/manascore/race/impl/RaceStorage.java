// Stand-in for ManasCore's RaceStorage: one entity's race; setting it teaches the intrinsic skills.
package io.github.manasmods.manascore.race.impl;

import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.race.api.Races;
import io.github.manasmods.manascore.race.api.SpawnPointHelper;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.SkillAPI;

import java.util.Optional;

import net.minecraft.*;

import org.jetbrains.annotations.Nullable;

public class RaceStorage implements Races {
    private class_1309 owner;
    private ManasRaceInstance race;

    public void setOwner(class_1309 owner) { this.owner = owner; }
    protected class_1309 getOwner() { return owner; }
    public Optional<ManasRaceInstance> getRace() { return Optional.ofNullable(race); }

    public boolean setRace(ManasRaceInstance race, boolean evolution, boolean teleportToSpawn, @Nullable class_5250 component) {
        this.race = race;
        for (ManasSkill skill : race.getRace().getIntrinsicSkills(race, getOwner())) SkillAPI.getSkillsFrom(getOwner()).learnSkill(skill);
        if (teleportToSpawn && getOwner() instanceof class_3222 player) SpawnPointHelper.teleportToNewSpawn(player);
        // Always true, and evolution and component are ignored, whereas ManasCore's storage can
        // refuse the change and return false.
        return true;
    }
}
