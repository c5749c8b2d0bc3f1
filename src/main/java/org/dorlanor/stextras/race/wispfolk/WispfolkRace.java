/*
 * Defines a majin-aligned wind race with three fixed intrinsic skills. Its ability toggles a Wisp
 * Mode effect on players, and it raises the chance of wind spirits. Its respawn dimension is
 * always the labyrinth, and onRespawn uses the two static helpers to check that the player is
 * still this race and is in the labyrinth before teleporting them to fixed coordinates. It evolves
 * to gale wisp by default or to zephyr wisp by awakening, with no requirements. It also has its
 * own builders that turn EP and skill thresholds into weighted requirement maps.
 */
package org.dorlanor.stextras.race.wispfolk;

import com.mojang.datafixers.util.Pair;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.race.api.SpawnPointHelper;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.tensura.ability.magic.Element;
import io.github.manasmods.tensura.ability.magic.spiritual.SpiritualMagic;
import io.github.manasmods.tensura.config.race.RaceConfig;
import io.github.manasmods.tensura.race.template.DefaultRace;
import io.github.manasmods.tensura.race.template.EvolutionRequirement;
import io.github.manasmods.tensura.registry.block.TensuraBlocks;
import io.github.manasmods.tensura.registry.dimension.TensuraDimensions;
import io.github.manasmods.tensura.registry.effect.TensuraMobEffects;
import io.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import io.github.manasmods.tensura.registry.skill.ResistanceSkills;
import io.github.manasmods.tensura.storage.Alignment;

import java.util.List;
import java.util.Map;

import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_5321;

import org.dorlanor.stextras.config.race.WispfolkConfig;
import org.dorlanor.stextras.registary.effects.STExtrasMobEffects;
import org.dorlanor.stextras.registary.race.STExtrasRaces;

public class WispfolkRace extends DefaultRace {
    /**
     * Fixed target position inside the labyrinth dimension, read only by
     * teleportToLabyrinthStructure.
     */
    private static final double LABYRINTH_SPAWN_X = 16.0;
    private static final double LABYRINTH_SPAWN_Y = 1.0;
    private static final double LABYRINTH_SPAWN_Z = 10.5;

    public WispfolkRace(ManasRace.Difficulty difficulty) {
        super(difficulty);
    }

    /**
     * The no-argument constructor sets the difficulty to EXTREME and then applies the default
     * attribute modifiers.
     */
    public WispfolkRace() {
        this(ManasRace.Difficulty.EXTREME);
        this.applyDefaultAttributeModifiers();
    }

    public RaceConfig.Default getDefaultConfig() {
        return this.getWispfolkConfig().Wispfolk;
    }

    public Alignment getAlignment() {
        return Alignment.MAJIN;
    }

    public List<ManasSkill> getIntrinsicSkills(ManasRaceInstance data, class_1309 entity) {
        return List.of(IntrinsicSkills.WIND_TRANSFORM.get(), ResistanceSkills.MAGIC_RESISTANCE.get(), IntrinsicSkills.POSSESSION.get());
    }

    public void onActivateAbility(ManasRaceInstance data, class_1309 entity) {
        // Only players are affected; for any other entity the ability does nothing. If Wisp Mode
        // is active it is removed, otherwise it is added for 1728000 ticks at amplifier 0 with all
        // three boolean flags false.
        if (entity instanceof class_1657 player) {
            if (player.method_6059(TensuraMobEffects.getReference(STExtrasMobEffects.WISP_MODE))) {
                player.method_6016(TensuraMobEffects.getReference(STExtrasMobEffects.WISP_MODE));
            } else {
                player.method_6092(new class_1293(TensuraMobEffects.getReference(STExtrasMobEffects.WISP_MODE), 1728000, 0, false, false, false));
            }
        }
    }

    public double getElementalSpiritsChance(Element element, SpiritualMagic.SpiritLevel spiritLevel) {
        // Chances for elements other than wind are inherited unchanged. For wind, MEDIUM spirits
        // get a flat 100.0 and every other level gets double the inherited value, for example 30.0
        // becomes 60.0.
        if (!Element.WIND.equals(element)) {
            return super.getElementalSpiritsChance(element, spiritLevel);
        } else {
            return SpiritualMagic.SpiritLevel.MEDIUM.equals(spiritLevel) ? 100.0 : super.getElementalSpiritsChance(element, spiritLevel) * 2.0;
        }
    }

    /**
     * The second part of the pair is the default state of the labyrinth light path block.
     * usesLabyrinthStructureSpawn reads the first part back through data.getRespawnDimension.
     */
    public Pair<class_5321<class_1937>, class_2680> getRespawnDimension(ManasRaceInstance data, class_1309 owner) {
        return Pair.of(TensuraDimensions.LABYRINTH, TensuraBlocks.LABYRINTH_LIGHT_PATH.get().method_9564());
    }

    public void onRespawn(ManasRaceInstance data, class_3222 player, boolean endCredits) {
        // No teleport happens when endCredits is true or when the labyrinth check fails.
        if (!endCredits && usesLabyrinthStructureSpawn(data, player)) {
            teleportToLabyrinthStructure(player);
        }
    }

    public ManasRace getDefaultEvolution(ManasRaceInstance data, class_1309 entity) {
        return STExtrasRaces.GALE_WISP.get();
    }

    public ManasRace getAwakeningEvolution(ManasRaceInstance data, class_1309 entity) {
        return STExtrasRaces.ZEPHYR_WISP.get();
    }

    public List<ManasRace> getNextEvolutions(ManasRaceInstance data, class_1309 entity) {
        return List.of(STExtrasRaces.GALE_WISP.get());
    }

    /**
     * An empty map means no requirement has to be met before evolving.
     */
    public Map<EvolutionRequirement, Float> getEvolutionRequirements(ManasRaceInstance data, class_1309 entity) {
        return Map.of();
    }

    protected WispfolkConfig getWispfolkConfig() {
        return ConfigRegistry.getConfig(WispfolkConfig.class);
    }

    /**
     * Both conditions must hold. The race is checked with instanceof, so subclasses of
     * WispfolkRace also pass.
     */
    public static boolean usesLabyrinthStructureSpawn(ManasRaceInstance data, class_1309 owner) {
        return data.getRace() instanceof WispfolkRace && TensuraDimensions.LABYRINTH.equals(data.getRespawnDimension(owner).getFirst());
    }

    public static void teleportToLabyrinthStructure(class_3222 player) {
        // The teleport stays inside the player's current level, so it only happens if that level
        // is already the labyrinth; the player keeps their current two rotation values.
        if (!TensuraDimensions.LABYRINTH.equals(player.method_51469().method_27983())) {
            return;
        }

        SpawnPointHelper.teleportToAcrossDimensions(player, player.method_51469(), LABYRINTH_SPAWN_X, LABYRINTH_SPAWN_Y, LABYRINTH_SPAWN_Z, player.method_36455(), player.method_36454());
        player.field_6017 = 0.0F;
    }

    protected Map<EvolutionRequirement, Float> epRequirement(double requirement) {
        // A threshold of zero or less gives an empty map. Otherwise the EP condition carries the
        // full weight, for example 5000 becomes one entry EP(5000) weighted 100.0.
        return requirement <= 0.0 ? Map.of() : Map.of(new EvolutionRequirement.EPRequirement(requirement), 100.0F);
    }

    protected Map<EvolutionRequirement, Float> epAndAbilityRequirement(double requirement, ManasSkill skill, boolean uniqueSkill) {
        // If the skill is null and the EP threshold is zero or less, the map is empty. A skill
        // alone gets weight 100. A skill and EP split the weight 50/50. EP alone is passed to
        // epRequirement, which gives it weight 100.
        if (requirement > 0.0 || skill != null) {
            if (skill != null) {
                if (requirement <= 0.0) {
                    return Map.of(new EvolutionRequirement.AbilityRequirement(skill, uniqueSkill), 100.0F);
                } else {
                    return Map.of(new EvolutionRequirement.EPRequirement(requirement), 50.0F,
                            new EvolutionRequirement.AbilityRequirement(skill, uniqueSkill), 50.0F);
                }
            } else {
                return this.epRequirement(requirement);
            }
        } else {
            return Map.of();
        }
    }
}
