/*
 * Runs after the reincarnation menu's setRace and, for server-side players only, refreshes
 * prestige quests and race prestige assignments. It then sends the updated quest state to that
 * player's client, with race data attached.
 */
package org.dorlanor.stextras.mixin.tensura.menu;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.tensura.menu.ReincarnationMenu;

import net.minecraft.class_1657;
import net.minecraft.class_3222;

import org.dorlanor.stextras.net.STExtrasQuestSync;
import org.dorlanor.stextras.quest.assignment.RacePrestigeAssignmentService;
import org.dorlanor.stextras.storage.quest.ISTExtrasQuests;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;
import org.dorlanor.stextras.utils.PrestigeUtils;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ReincarnationMenu.class)
public class ReincarnationMenuMixin {
    /**
     * TAIL places the hook just before setRace returns, so the helpers below read the player as
     * setRace left them.
     */
    @Inject(
            method = "setRace(Lnet/minecraft/world/entity/player/Player;Lio/github/manasmods/manascore/race/api/ManasRace;ZZ)V",
            at = @At("TAIL")
    )
    private static void stextras$setRace(class_1657 player, ManasRace race, boolean resetEP, boolean grantUnique, CallbackInfo ci) {
        // Any player that is not a class_3222 returns here, so nothing is applied or synced for
        // it.
        if (!(player instanceof class_3222 serverPlayer)) return;

        // Apply the prestige quests for the player's current race.
        PrestigeUtils.applyPrestigeQuests(serverPlayer);

        // Ensure the race prestige assignments for the new race.
        RacePrestigeAssignmentService.ensureForCurrentRace(serverPlayer, false, false);

        // Sync updated quest state to the client.
        STExtrasQuestStorage store = ((ISTExtrasQuests) serverPlayer).stextras$getQuests();
        // The state is sent first, then the dirty flag is cleared, marking the store as matching
        // what the client now holds.
        STExtrasQuestSync.sendWithRaceIds(serverPlayer, store.toNet());
        store.clearDirty();
    }
}
