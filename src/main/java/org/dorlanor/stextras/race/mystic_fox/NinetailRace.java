/*
 * Defines a mystic fox stage between soul beast and divine fox, configured from the Ninetail entry
 * of the mystic fox config. Divine fox is both its default evolution and its only listed next
 * step, and reaching that step needs both an EP condition and a boss condition. Its intrinsic
 * skills are the inherited ones plus Charm.
 */
package org.dorlanor.stextras.race.mystic_fox;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.tensura.config.race.RaceConfig;
import io.github.manasmods.tensura.race.template.EvolutionRequirement;
import io.github.manasmods.tensura.registry.skill.IntrinsicSkills;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1309;

import org.dorlanor.stextras.registary.race.STExtrasRaces;

public class NinetailRace extends SoulBeastRace {
    public NinetailRace(ManasRace.Difficulty difficulty) {
        super(difficulty);
    }

    /**
     * The no-argument constructor sets the difficulty to EASY and then applies the default
     * attribute modifiers.
     */
    public NinetailRace() {
        this(ManasRace.Difficulty.EASY);
        this.applyDefaultAttributeModifiers();
    }

    public RaceConfig.Default getDefaultConfig() {
        return this.getMysticFoxConfig().Ninetail;
    }

    public ManasRace getDefaultEvolution(ManasRaceInstance data, class_1309 entity) {
        return STExtrasRaces.DIVINE_FOX.get();
    }

    /**
     * There is no awakening route, so divine fox through the default evolution is the only way
     * forward.
     */
    public ManasRace getAwakeningEvolution(ManasRaceInstance data, class_1309 entity) {
        return null;
    }

    public List<ManasRace> getNextEvolutions(ManasRaceInstance data, class_1309 entity) {
        return List.of(STExtrasRaces.DIVINE_FOX.get());
    }

    public List<ManasRace> getPreviousEvolutions(ManasRaceInstance data, class_1309 entity) {
        return List.of(STExtrasRaces.SOUL_BEAST.get());
    }

    /**
     * Both thresholds come from the Ninetail config entry, and the inherited epAndBossRequirement
     * decides how they are weighted.
     */
    public Map<EvolutionRequirement, Float> getEvolutionRequirements(ManasRaceInstance data, class_1309 entity) {
        return this.epAndBossRequirement(this.getMysticFoxConfig().Ninetail.getEpRequirement(), this.getMysticFoxConfig().Ninetail.getBossRequirement());
    }

    public List<ManasSkill> getIntrinsicSkills(ManasRaceInstance data, class_1309 entity) {
        // Copies the parent's list into a new ArrayList before adding, so the add works on a list
        // this method owns whatever kind of list the parent returns.
        List<ManasSkill> skills = new ArrayList<>(super.getIntrinsicSkills(data, entity));
        skills.add(IntrinsicSkills.CHARM.get());
        return skills;
    }
}
