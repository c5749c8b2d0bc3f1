/*
 * Hooks the start of Tensura's ScreenHelper.openScreen: for id -5 it opens STPrestigeScreen and
 * cancels, so Tensura's own body never runs for that id. Every other id passes through unchanged.
 */
package org.dorlanor.stextras.mixin.tensura.client;

import io.github.manasmods.tensura.util.client.ScreenHelper;

import net.minecraft.class_310;

import org.dorlanor.stextras.client.screen.prestige.STPrestigeScreen;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Id -5 (the main screen's prestige tab) opens the prestige screen; Tensura keeps every other id.
 */
@Mixin(ScreenHelper.class)
public abstract class ScreenHelperMixin {

    /**
     * remap = false because the target is Tensura's method, not a Minecraft one. cancellable is
     * what lets ci.cancel skip the original body.
     */
    @Inject(method = "openScreen(I)V", at = @At("HEAD"), cancellable = true, remap = false)
    private static void stextras$openPrestigeScreen(int id, CallbackInfo ci) {
        if (id == -5) {
            class_310.method_1551().method_1507(new STPrestigeScreen());
            ci.cancel();
        }
    }
}
