package org.dorlanor.stextras.config;

import static org.junit.jupiter.api.Assertions.*;

import dev.architectury.platform.Platform;
import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.tensura.util.client.ScreenHelper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_2561;
import net.minecraft.class_310;

import org.dorlanor.stextras.registary.race.STExtrasRaces;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.junit.jupiter.api.Test;

import standin.Loader;

/** Edited config files are read after a reload; the stextras keys and textures the screens use ship. */
class ConfigAndLangTest {
    @Test
    void editedConfigFilesAreReadAfterAReload() throws Exception {
        Loader.boot();
        var file = Platform.getConfigFolder().resolve("stextras/skill_lock_config.json");
        String text = Files.readString(file);
        try {
            Files.writeString(file, text.replaceFirst("\"getNeededEPToUnlockSkill\": [0-9.]+", "\"getNeededEPToUnlockSkill\": 7"));
            ConfigRegistry.reloadAll();
            assertEquals(7.0, STExtarsStorage.Player.getRequiredEpToUnlockSkill());
        } finally {
            Files.writeString(file, text);
            ConfigRegistry.reloadAll();
        }
    }

    @Test
    void everyStextrasKeyAndTextureTheScreensUseShips() throws Exception {
        var server = Loader.startServer(false);
        RaceAPI.getRaceFrom(server.join("Reader")).setRace(STExtrasRaces.NINETAIL.get(), false);
        ScreenHelper.openScreen(0);
        String drawn = String.join("\n", class_310.method_1551().render());
        server.stop();
        assertTrue(drawn.contains("text \"Ninetail\"") && !drawn.contains("stextras.") && !drawn.contains("MISSING"), drawn);
        Matcher key = Pattern.compile("\"(stextras\\.[a-z_.]*[a-z_])\"").matcher("");
        for (Path file : Files.walk(Path.of("src/main/java")).filter(Files::isRegularFile).toList())
            for (key.reset(Files.readString(file)); key.find(); )
                assertNotEquals(key.group(1), class_2561.method_43471(key.group(1)).getString(), file.toString());
    }
}
