// Stand-in for Tensura's MainScreen: the race stats page with its tab buttons.
package io.github.manasmods.tensura.client.screen;

import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.tensura.client.screen.widgets.SimpleButton;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.util.client.ScreenHelper;

import net.minecraft.*;

public class MainScreen extends SimpleScreen {
    private static final String[] TABS = {"main_tab", "skill_tab", "magic_tab", "settings_tab"};
    protected final class_2960 BACKGROUND = class_2960.method_60655("tensura", "textures/gui/main/main_gui.png");
    protected final class_2960 SETTINGS = class_2960.method_60655("tensura", "textures/gui/settings_tab_button.png");

    public MainScreen() { super(class_2561.method_43471("tensura.main_menu"), 230, 160); }

    @Override
    protected void method_25426() {
        super.method_25426();
        int x = this.guiLeft + this.imageWidth - 4 * 24, y = this.guiTop - 21;
        // Four tabs in a row, the settings tab rightmost.
        for (int i = 0; i < TABS.length; i++) {
            int id = i;
            class_2960 texture = i == 3 ? this.SETTINGS : class_2960.method_60655("tensura", "textures/gui/" + TABS[i] + "_button.png");
            method_37063(new SimpleButton(x + i * 24, y, 24, 21, texture, null, class_2561.method_43471("tensura.main_menu." + TABS[i]), b -> ScreenHelper.openScreen(id)));
        }
    }

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        graphics.method_25290(this.BACKGROUND, this.guiLeft, this.guiTop, 0, 0, this.imageWidth, this.imageHeight, this.imageWidth, this.imageHeight);
        renderRaceStats(graphics, mouseX, mouseY);
        int y = this.guiTop + 36;
        for (String line : getResetCounterProgress().getString().split("\n")) {
            graphics.method_25303(class_310.method_1551().field_1772, line, this.guiLeft + 13, y, 0xFFFFFF);
            y += 10;
        }
    }

    protected void renderRaceStats(class_332 graphics, int mouseX, int mouseY) {
        class_746 player = class_310.method_1551().field_1724;
        if (player == null) return;
        RaceAPI.getRaceFrom(player).getRace().ifPresent(race ->
                graphics.method_27535(class_310.method_1551().field_1772, race.getDisplayName(), this.guiLeft + 95, this.guiTop + 36, 0xFFFFFF));
    }

    protected class_2561 getResetCounterProgress() {
        class_746 player = class_310.method_1551().field_1724;
        int counter = player == null ? 0 : TensuraStorages.getPlayerDataFrom(player).getResetCounter();
        return class_2561.method_43470("Reset Counter: " + counter);
    }
}
