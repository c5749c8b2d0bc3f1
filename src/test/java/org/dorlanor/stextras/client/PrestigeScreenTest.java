/*
 * Joins one player, opens Tensura's main screen and clicks its last child widget, which must
 * switch the client to STPrestigeScreen. The first render must show four progress-bar blits, none
 * of them MISSING, an unmet essence condition and a daily-reset line. Essence is then set to the
 * cost for prestige 0; after a tick the condition shows as met, the progress percentage rises by
 * exactly 20 and the bar blits change. The server is kept in a static field and stopped after all
 * tests.
 */
package org.dorlanor.stextras.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.manasmods.tensura.util.client.ScreenHelper;

import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_339;
import net.minecraft.server.MinecraftServer;

import org.dorlanor.stextras.client.screen.prestige.STPrestigeScreen;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.dorlanor.stextras.utils.PrestigeUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import standin.Loader;

/** The prestige tab of Tensura's main screen opens the prestige screen, whose bars and conditions follow essence. */
class PrestigeScreenTest {
    private static MinecraftServer server;

    @AfterAll
    static void stop() {
        if (server != null) server.stop();
    }

    private static int percent(List<String> lines) {
        String line = lines.stream().filter(l -> l.startsWith("text \"Prestige Progress: ")).findFirst().orElseThrow();
        // Index 25 is the length of text "Prestige Progress: , so a line reading text "Prestige
        // Progress: 40% gives 40.
        return Integer.parseInt(line.substring(25, line.indexOf('%')));
    }

    private static List<String> bars(List<String> lines) {
        return lines.stream().filter(l -> l.startsWith("blit stextras:textures/gui/prestige/progress_bar.png")).toList();
    }

    @Test
    void thePrestigeTabOpensTheScreenThatFollowsEssence() {
        server = Loader.startServer(false);
        class_3222 player = server.join("Prestige" + System.nanoTime());
        server.tick();
        class_310 client = class_310.method_1551();
        ScreenHelper.openScreen(0);
        // The prestige tab is the screen's last child widget; the click lands one pixel inside its
        // top-left corner, and the screen must report that it handled the click.
        class_339 tab = (class_339) client.field_1755.method_25396().getLast();
        assertTrue(client.field_1755.mouseClicked(tab.method_46426() + 1, tab.method_46427() + 1));
        assertInstanceOf(STPrestigeScreen.class, client.field_1755);

        List<String> before = List.copyOf(client.render());
        assertEquals(4, bars(before).size());
        assertTrue(bars(before).stream().noneMatch(l -> l.endsWith("MISSING")));
        assertTrue(before.stream().anyMatch(l -> l.startsWith("text \"✘ Reincarnation Essence\"")));
        assertTrue(before.stream().anyMatch(l -> l.startsWith("text \"Daily reset in ")));

        // Essence is set to exactly the prestige-0 cost, and the tick carries it to the client
        // before the second render.
        STExtarsStorage.Player.setReincarnationEssence(player, PrestigeUtils.getReincarnationEssenceCost(0));
        server.tick();
        List<String> after = client.render();
        assertTrue(after.stream().anyMatch(l -> l.startsWith("text \"✔ Reincarnation Essence\"")));
        assertEquals(percent(before) + 20, percent(after));
        assertNotEquals(bars(before), bars(after));
    }
}
