/*
 * Draws the prestige screen: a title, two labelled progress bars, one tick or cross line per
 * prestige condition, and countdowns to the next daily and weekly quest reset. render recomputes
 * every value each frame from STPrestigeProgress and STExtarsStorage.Quests, using the local
 * player's race, existence and Tensura player data. init only centres a 176x150 area that render
 * draws into.
 */
package org.dorlanor.stextras.client.screen.prestige;

import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.manascore.race.api.Races;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;
import io.github.manasmods.tensura.storage.player.ITensuraPlayer;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_746;

import org.dorlanor.stextras.storage.STExtarsStorage;

/**
 * The prestige screen behind the main screen's prestige tab: the two {@link STPrestigeProgress}
 * bars, the five conditions and the time to the next daily and weekly reset.
 */
public class STPrestigeScreen extends class_437 {

    /** 92x10: the bar background in the top 5 rows, its fill in the bottom 5. */
    private static final class_2960 BAR = class_2960.method_60655("stextras", "textures/gui/prestige/progress_bar.png");
    /**
     * Opaque ARGB colours: green for met conditions, red for unmet ones, white for all other text.
     */
    private static final int MET = 0xFF55FF55, UNMET = 0xFFFF5555, WHITE = 0xFFFFFFFF;

    private int left, top;

    public STPrestigeScreen() {
        super(class_2561.method_43471("stextras.prestige.title"));
    }

    @Override
    protected void method_25426() {
        // Centres the 176 by 150 panel. For example, a 480x270 scaled window gives left 152 and
        // top 60. init runs again on resize, so the panel stays centred.
        this.left = (this.field_22789 - 176) / 2;
        this.top = (this.field_22790 - 150) / 2;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTicks) {
        // The superclass draws first, so the text and bars below land on top of it.
        super.method_25394(graphics, mouseX, mouseY, partialTicks);
        class_746 player = class_310.method_1551().field_1724;
        // Without a local player, such as outside a world, nothing beyond the superclass is drawn.
        if (player == null) { return; }
        class_327 font = class_310.method_1551().field_1772;
        Races race = RaceAPI.getRaceFrom(player);
        IExistence existence = TensuraStorages.getExistenceFrom(player);
        ITensuraPlayer data = TensuraStorages.getPlayerDataFrom(player);

        graphics.method_27535(font, class_2561.method_43471("stextras.prestige.title"), left, top, WHITE);
        drawBar(graphics, font, "stextras.prestige.progress", STPrestigeProgress.prestigeProgress(player, race, existence, data), top + 14);
        drawBar(graphics, font, "stextras.prestige.race_progress", STPrestigeProgress.raceProgress(player, race, existence, data), top + 36);
        boolean[] conditions = STPrestigeProgress.computeConditions(player, race, existence, data);
        // Draws one line per condition, 12 pixels apart from top+60, so five conditions end at
        // top+108, above the reset lines at top+126. The translation key takes the index as a
        // suffix, so a key must exist for each index returned.
        for (int i = 0; i < conditions.length; i++) {
            graphics.method_25303(font, (conditions[i] ? "✔ " : "✘ ") + class_2561.method_43471("stextras.prestige.condition." + i).getString(),
                    left, top + 60 + i * 12, conditions[i] ? MET : UNMET);
        }
        graphics.method_27535(font, class_2561.method_43469("stextras.prestige.daily_reset",
                STPrestigeProgress.formatCountdown(STExtarsStorage.Quests.secondsUntilNextDaily())), left, top + 126, WHITE);
        graphics.method_27535(font, class_2561.method_43469("stextras.prestige.weekly_reset",
                STPrestigeProgress.formatCountdown(STExtarsStorage.Quests.secondsUntilNextWeekly())), left, top + 138, WHITE);
    }

    /**
     * Draws the label with the percent, then the 92x5 background strip from the texture's top
     * half. The fill comes from the texture's bottom half at the same spot, cut to fillPixels
     * wide, so it covers the background from the left.
     */
    private void drawBar(class_332 graphics, class_327 font, String key, STPrestigeProgress.BarState bar, int y) {
        graphics.method_27535(font, class_2561.method_43469(key, bar.percent() + "%"), left, y, WHITE);
        graphics.method_25290(BAR, left, y + 10, 0, 0, 92, 5, 92, 10);
        graphics.method_25290(BAR, left, y + 10, 0, 5, bar.fillPixels(), 5, 92, 10);
    }
}
