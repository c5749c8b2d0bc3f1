// Stand-in for Tensura's ScreenHelper.
package io.github.manasmods.tensura.util.client;

import io.github.manasmods.tensura.client.screen.MainScreen;

import net.minecraft.class_310;

public final class ScreenHelper {
    public static void openScreen(int id) { if (id == 0) class_310.method_1551().method_1507(new MainScreen()); }
}
