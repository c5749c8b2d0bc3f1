/*
 * Checks that each race's evolution requirements come from its JSON config file. The test rewrites
 * the epRequirement and bossRequirement of single sections in three files, reloads every config
 * and compares the resulting requirement maps with their weights. The first text read from each
 * file is written back, and configs are reloaded in finally, so later tests see the files
 * unchanged.
 */
package org.dorlanor.stextras.race;

import static org.dorlanor.stextras.registary.race.STExtrasRaces.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.architectury.platform.Platform;
import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.tensura.race.template.EvolutionRequirement.BossRequirement;
import io.github.manasmods.tensura.race.template.EvolutionRequirement.EPRequirement;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import standin.Loader;

/** Each line's evolution requirements follow its race config file as edited (bosses alone weigh 100). */
class EvolutionTest {
    /**
     * The text of each file before the test. putIfAbsent keeps the first read, which matters
     * because mystic_fox_config and wispfolk_config are edited more than once.
     */
    private final Map<Path, String> saved = new HashMap<>();

    /**
     * Rewrites the whole file as compact JSON with both fields set in the named section. The
     * config folder comes from Platform, so Loader.boot must run first.
     */
    private void edit(String file, String section, double ep, int bosses) throws IOException {
        Path path = Platform.getConfigFolder().resolve("stextras/" + file + ".json");
        String text = Files.readString(path);
        saved.putIfAbsent(path, text);
        JsonObject json = JsonParser.parseString(text).getAsJsonObject();
        json.getAsJsonObject(section).addProperty("epRequirement", ep);
        json.getAsJsonObject(section).addProperty("bossRequirement", bosses);
        Files.writeString(path, json.toString());
    }

    @Test
    void requirementsOfEachLineFollowItsEditedConfigFile() throws IOException {
        Loader.boot();
        try {
            edit("kobold_config", "DivineKobold", 2222.0, 0);
            edit("mystic_fox_config", "Ninetail", 0.0, 2);
            edit("mystic_fox_config", "DivineFox", 3000.0, 3);
            edit("wispfolk_config", "Wispfolk", 12345.0, 2);
            edit("wispfolk_config", "GaleWisp", 12345.0, 0);
            edit("wispfolk_config", "ZephyrWisp", 0.0, 0);
            // The edited files only take effect after this reload.
            ConfigRegistry.reloadAll();
            // A zero value leaves its requirement out; a single requirement weighs 100, and two
            // share 50 each, as DivineFox shows.
            assertEquals(Map.of(new EPRequirement(2222.0), 100.0F), DIVINE_KOBOLD.get().getEvolutionRequirements(null, null));
            assertEquals(Map.of(new BossRequirement(2), 100.0F), NINETAIL.get().getEvolutionRequirements(null, null));
            assertEquals(Map.of(new EPRequirement(3000.0), 50.0F, new BossRequirement(3), 50.0F), DIVINE_FOX.get().getEvolutionRequirements(null, null));
            assertEquals(Map.of(), WISPFOLK.get().getEvolutionRequirements(null, null));
            assertEquals(Map.of(new EPRequirement(12345.0), 100.0F), GALE_WISP.get().getEvolutionRequirements(null, null));
            assertEquals(Map.of(), ZEPHYR_WISP.get().getEvolutionRequirements(null, null));
            // Changing the file again and reloading replaces the earlier value, which shows the
            // requirements are not read only once.
            edit("wispfolk_config", "ZephyrWisp", 54321.0, 0);
            ConfigRegistry.reloadAll();
            assertEquals(Map.of(new EPRequirement(54321.0), 100.0F), ZEPHYR_WISP.get().getEvolutionRequirements(null, null));
        } finally {
            // Writing back and reloading in finally restores both the files and the loaded
            // configs, even when an assertion fails.
            for (var file : saved.entrySet()) Files.writeString(file.getKey(), file.getValue());
            ConfigRegistry.reloadAll();
        }
    }
}
