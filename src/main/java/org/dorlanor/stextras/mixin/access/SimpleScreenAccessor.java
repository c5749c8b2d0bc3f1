package org.dorlanor.stextras.mixin.access;

import io.github.manasmods.tensura.client.screen.SimpleScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Reads the position of Tensura's screens (MainScreenMixin casts the screen to it).
 */
@Mixin(SimpleScreen.class)
public interface SimpleScreenAccessor {
    @Accessor(value = "guiLeft", remap = false)
    int stextras$getGuiLeft();

    @Accessor(value = "guiTop", remap = false)
    int stextras$getGuiTop();
}
