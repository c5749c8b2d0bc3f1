/*
 * Tests the Wispfolk race and its Wisp Mode effect on a player. Setting the race moves the player
 * to a fixed labyrinth spot, and the race ability toggles flight, night vision and interaction
 * blocking; turning the mode off inside a block lifts the player on top of it. Further tests cover
 * expiry that keeps what the mode did not grant, a blacklisted dimension ending the mode, and
 * elemental spirit chances. Each test that needs a server starts and stops its own.
 */
package org.dorlanor.stextras.race.wispfolk;

import static org.junit.jupiter.api.Assertions.*;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.ability.SkillUtils;
import io.github.manasmods.tensura.ability.magic.Element;
import io.github.manasmods.tensura.ability.magic.spiritual.SpiritualMagic.SpiritLevel;
import io.github.manasmods.tensura.registry.dimension.TensuraDimensions;
import io.github.manasmods.tensura.registry.effect.TensuraMobEffects;

import java.util.List;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_3222;

import org.dorlanor.stextras.config.race.WispfolkConfig;
import org.dorlanor.stextras.effect.skill.WispModeEffect;
import org.dorlanor.stextras.registary.effects.STExtrasMobEffects;
import org.dorlanor.stextras.registary.race.STExtrasRaces;
import org.junit.jupiter.api.Test;

import standin.Loader;

/** Wispfolk and Wisp Mode as a player meets them, then the clean-up and spirit chance rules. */
class WispfolkTest {
    /**
     * The fixed spot (labyrinth dimension, x 16, y 1, z 10.5) is expected both after setting the
     * race and after a respawn.
     */
    static void assertAtLabyrinthSpot(class_3222 p) {
        assertEquals(List.of(TensuraDimensions.LABYRINTH, 16.0, 1.0, 10.5), List.of(p.method_51469().method_27983(), p.method_23317(), p.method_23318(), p.method_23321()));
    }

    @Test
    void wispfolkTogglesWispModeAndRespawnsInTheLabyrinth() {
        var server = Loader.startServer(false);
        class_3222 p = server.join("Wispling");
        RaceAPI.getRaceFrom(p).setRace(STExtrasRaces.WISPFOLK.get(), true);
        assertAtLabyrinthSpot(p);
        // The race brings three learned skills.
        assertEquals(3, SkillAPI.getSkillsFrom(p).getLearnedSkills().size());
        var data = RaceAPI.getRaceFrom(p).getRace().orElseThrow();
        assertEquals(List.of(STExtrasRaces.GALE_WISP.get()), data.getNextEvolutions(p));
        // The first activation turns Wisp Mode on, and the tick lets it take effect before the
        // checks.
        data.onActivateAbility(p);
        server.tick();
        // Both flight flags and night vision are on, and interactions are cancelled while in the
        // mode.
        assertTrue(p.method_31549().field_7478 && p.method_31549().field_7479 && p.method_6059(class_1294.field_5925));
        assertTrue(SkillUtils.shouldCancelInteraction(p, false));
        // A solid block at the player's feet; turning the mode off inside it moves the player to y
        // 2.0, on top of the block.
        p.method_37908().setSolid(16, 1, 10);
        data.onActivateAbility(p);
        server.tick();
        assertFalse(p.method_31549().field_7478 || p.method_6059(class_1294.field_5925) || SkillUtils.shouldCancelInteraction(p, false));
        assertEquals(2.0, p.method_23318());
        assertAtLabyrinthSpot(server.respawn(p));
        server.stop();
    }

    @Test
    void expiryKeepsFlightAndNightVisionItDidNotGrantAndFallsBackToTheSurface() {
        var server = Loader.startServer(false);
        class_3222 p = server.join("Buried");
        // Flight and a 3600-tick night vision are granted before the mode, so its expiry must
        // leave both in place.
        p.method_31549().field_7478 = true;
        p.method_6092(new class_1293(class_1294.field_5925, 3600, 0, false, true, true));
        // A column of solid blocks from y 1 to 40 at the player's position buries the player.
        for (int y = 1; y <= 40; y++) p.method_37908().setSolid(0, y, 0);
        // A 2-tick Wisp Mode, so the two ticks below let it run out.
        p.method_6092(new class_1293(TensuraMobEffects.getReference(STExtrasMobEffects.WISP_MODE), 2, 0, false, false, false));
        server.tick();
        server.tick();
        assertTrue(p.method_31549().field_7478);
        assertEquals(0, p.method_6112(class_1294.field_5925).method_5578());
        // The player ends just above the top block of the column at y 40.
        assertEquals(41.1, p.method_23318(), 1e-9);
        server.stop();
    }

    @Test
    void wispModeEndsInABlacklistedDimension() {
        var server = Loader.startServer(false);
        class_3222 p = server.join("Barred");
        WispfolkConfig config = ConfigRegistry.getConfig(WispfolkConfig.class);
        // The config instance is shared and this class never reloads configs, so finally sets the
        // list back to empty.
        config.blacklistedDimensions = List.of("tensura:labyrinth");
        try {
            RaceAPI.getRaceFrom(p).setRace(STExtrasRaces.WISPFOLK.get(), false);
            RaceAPI.getRaceFrom(p).getRace().orElseThrow().onActivateAbility(p);
            server.tick();
            assertTrue(WispModeEffect.isActive(p) && p.method_31549().field_7478);
            // Entering the blacklisted dimension; two ticks give the effect time to notice and
            // end, together with flight.
            server.changeDimension(p, TensuraDimensions.LABYRINTH);
            server.tick();
            server.tick();
            assertFalse(WispModeEffect.isActive(p) || p.method_31549().field_7478);
        } finally {
            config.blacklistedDimensions = List.of();
            server.stop();
        }
    }

    @Test
    void windSpiritsAreFavouredAndOtherElementsInherited() {
        // Only the race object is needed, so booting without a server is enough.
        Loader.boot();
        var race = STExtrasRaces.WISPFOLK.get();
        // Wind spirits get 100 at medium and 30 at lesser, while fire at medium keeps the
        // inherited 10.
        assertEquals(100.0, race.getElementalSpiritsChance(Element.WIND, SpiritLevel.MEDIUM));
        assertEquals(30.0, race.getElementalSpiritsChance(Element.WIND, SpiritLevel.LESSER));
        assertEquals(10.0, race.getElementalSpiritsChance(Element.FIRE, SpiritLevel.MEDIUM));
    }
}
