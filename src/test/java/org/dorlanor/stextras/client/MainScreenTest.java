/*
 * Renders Tensura's main screen with the mod loaded and compares the draw-call lines exactly,
 * positions and colours included. Each test joins a fresh Divine Kobold player. open ticks the
 * server and then renders screen 0, text keeps only the quoted strings, and entry builds one
 * checklist row the way the screen formats it. The tests cover the stats block, the tab textures,
 * the race-name tint for each alignment, the prestige checklist before and after every condition
 * is met, and the screens with no race and with no player.
 */
package org.dorlanor.stextras.client;

import static org.dorlanor.stextras.storage.STExtarsStorage.Player.*;
import static org.dorlanor.stextras.utils.TextUtil.toSmallCaps;
import static org.junit.jupiter.api.Assertions.*;

import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;
import io.github.manasmods.tensura.registry.dimension.TensuraDimensions;
import io.github.manasmods.tensura.storage.*;
import io.github.manasmods.tensura.storage.ep.IExistence;
import io.github.manasmods.tensura.util.client.ScreenHelper;

import java.util.*;
import java.util.stream.Stream;

import net.minecraft.*;

import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.registary.race.STExtrasRaces;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.dorlanor.stextras.utils.StandInHost;
import org.junit.jupiter.api.*;

/** Tensura's main screen with the mod: textures, tabs, race stats and the prestige checklist. */
class MainScreenTest extends StandInHost {
    private static class_3222 p;
    private static IExistence existence;

    @BeforeEach
    void join() {
        // A random name gives each test a new player with empty stored data.
        p = server.join("ms-" + UUID.randomUUID());
        RaceAPI.getRaceFrom(p).setRace(STExtrasRaces.DIVINE_KOBOLD.get(), false);
        existence = TensuraStorages.getExistenceFrom(p);
    }

    private static List<String> open() {
        // The tick comes before opening so values set on the server earlier in the test reach the
        // client; without it the screen would show the previous state.
        server.tick();
        ScreenHelper.openScreen(0);
        return class_310.method_1551().render();
    }

    private static List<String> text(List<String> lines) {
        // Cuts from after the six characters of the text prefix up to the quote before at, so text
        // "EP: 2.5K" at 98,184 gives EP: 2.5K.
        return lines.stream().filter(l -> l.startsWith("text \"")).map(l -> l.substring(6, l.indexOf("\" at "))).toList();
    }

    private static String entry(String label, String value, boolean met) {
        // For example, entry("Essence", "499 / 500", false) gives two spaces, a bullet, the
        // small-caps label, then : 499 / 500 ✘.
        return "  ● " + toSmallCaps(label) + ": " + value + (met ? " ✔" : " ✘");
    }

    @Test
    void texturesTabsStatsAndTint() {
        existence.setMagicule(1500);
        existence.setAura(200);
        existence.setSoulPoints(12345);
        p.setAttribute(TensuraAttributes.MAX_MAGICULE, 2000);
        p.setAttribute(TensuraAttributes.MAX_AURA, 500);
        setReincarnationEssence(p, 1234);
        setSoulGrade(p, 4);
        List<String> lines = open();
        // Values are shortened: 1500 of 2000 magicule shows as 1.5K / 2.0K, 1234 essence as 1.2K
        // and 12345 soul points as 12.3. EP 2.5K equals the two maxima, 2000 + 500, and soul grade
        // 4 reads Low.
        assertEquals(List.of("blit stextras:textures/gui/main/main_gui.png at 85,40 230x160",
                "text \"Divine Kobold\" at 180,76 #FFFFFF", "text \"Soul Grade: Low\" at 180,92 #FFFFFF",
                "text \"Souls: 12.3\" at 180,108 #FFFFFF", "text \"EP: 2.5K\" at 98,184 #FFC800",
                "text \"Magicule: 1.5K / 2.0K\" at 180,133 #FFFFFF", "text \"Aura: 200 / 500\" at 180,154 #FFFFFF",
                "text \"Reincarnation Essence: 1.2K\" at 180,175 #FFFFFF"), lines.subList(0, 8));
        assertTrue(lines.containsAll(List.of("blit stextras:textures/gui/st_prestige_tab.png at 291,19 24x21",
                "blit stextras:textures/gui/settings_tab_button.png at 295,40 24x21")));
        List<String> tints = Stream.of(Alignment.values()).map(a -> {
            existence.setAlignment(a);
            String line = open().get(1);
            return a + line.substring(line.lastIndexOf(' '));
        }).toList();
        assertEquals(List.of("NEUTRAL #FFFFFF", "CHAOS #FF0000", "MAJIN #FF00FF", "HOLY #FFFF00"), tints);
    }

    @Test
    void checklistWithAndWithoutAllMet() {
        // At 499 essence, one below the 500 shown, only Max Evo is met; text rows 8 to 12 are the
        // checklist.
        setReincarnationEssence(p, 499);
        assertEquals(List.of(entry("Max Evo", "Completed", true), entry("Awakened", "Completed", false), entry("Essence", "499 / 500", false),
                entry("Boss Kills", "0/1", false), entry("Quests", "Completed", false)), text(open()).subList(8, 13));
        // The steps below meet every remaining condition: the Awakened flag, exactly 500 essence,
        // one shizu kill, no active required quests, and a move into the labyrinth.
        existence.setTrueDemonLord(true);
        setReincarnationEssence(p, 500);
        kills(p, "tensura:shizu", 1);
        STExtarsStorage.Quests.active(p, QuestCategory.REQUIRED).forEach(id -> STExtarsStorage.Quests.removeActive(p, id));
        server.changeDimension(p, TensuraDimensions.LABYRINTH);
        // When all conditions are met, a Ready to Prestige line and a blank line come first, so
        // within this slice Essence is at index 5 and Boss Kills at 6, and rows 3 to 7 must all
        // end in ✔.
        List<String> ready = text(open()).subList(7, 15);
        assertEquals(List.of("  ✔ " + toSmallCaps("Ready to Prestige"), "", entry("Essence", "500 / 500", true), entry("Boss Kills", "1/1", true)),
                List.of(ready.get(0), ready.get(1), ready.get(5), ready.get(6)));
        assertTrue(ready.subList(3, 8).stream().allMatch(l -> l.endsWith(" ✔")));
    }

    @Test
    void noRaceNoStatsNoPlayerNoChecklist() {
        // A second player with no race replaces p, and the screen then starts with the Prestige
        // Requirements heading instead of the race name.
        p = server.join("ms-" + UUID.randomUUID());
        assertTrue(text(open()).getFirst().contains(toSmallCaps("Prestige Requirements")));
        // After the player quits, rendering yields a single empty text line.
        server.quit(p);
        assertEquals(List.of(""), text(class_310.method_1551().render()));
    }
}
