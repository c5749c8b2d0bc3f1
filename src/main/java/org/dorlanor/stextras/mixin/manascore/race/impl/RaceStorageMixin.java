/*
 * Hooks race assignment so that, right after the race storage sends its owner to the new spawn
 * point, a Wispfolk player whose race qualifies is moved on to the labyrinth structure. The
 * injection sits on setRace's call to teleportToNewSpawn, so it fires only on paths where that
 * call happens, and it never changes setRace's return value.
 */
package org.dorlanor.stextras.mixin.manascore.race.impl;

import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.race.impl.RaceStorage;

import net.minecraft.class_1309;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

import org.dorlanor.stextras.race.wispfolk.WispfolkRace;
import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(RaceStorage.class)
public abstract class RaceStorageMixin {

    @Shadow
    protected abstract class_1309 getOwner();

    @Inject(method = "setRace(Lio/github/manasmods/manascore/race/api/ManasRaceInstance;ZZLnet/minecraft/network/chat/MutableComponent;)Z", at = @At(value = "INVOKE", target = "Lio/github/manasmods/manascore/race/api/SpawnPointHelper;teleportToNewSpawn(Lnet/minecraft/server/level/ServerPlayer;)V", shift = At.Shift.AFTER))
    private void stextras$moveWispfolkToLabyrinthStructure(ManasRaceInstance race, boolean evolution, boolean teleportToSpawn, @Nullable class_5250 component, CallbackInfoReturnable<Boolean> cir) {
        // Owners that are not a class_3222 are skipped, since the WispfolkRace helpers take that
        // type.
        if (!(this.getOwner() instanceof class_3222 player)) {
            return;
        }
        // Whether the labyrinth spawn applies is decided by WispfolkRace from both the new race
        // instance and the player.
        if (!WispfolkRace.usesLabyrinthStructureSpawn(race, player)) {
            return;
        }
        WispfolkRace.teleportToLabyrinthStructure(player);
    }
}
