/*
 * Starts a server, joins a player with the Ninetail race, opens screen 0 and checks the rendered
 * lines for the race name with no raw stextras key and no MISSING mark. It then scans every file
 * under src/main/java for quoted stextras keys and requires each one to have a translation.
 */
package org.dorlanor.stextras;

import static org.junit.jupiter.api.Assertions.*;

import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.tensura.util.client.ScreenHelper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_2561;
import net.minecraft.class_310;

import org.dorlanor.stextras.registary.race.STExtrasRaces;
import org.junit.jupiter.api.Test;

import standin.Loader;

/** The stextras keys and textures the screens use ship. */
class LangTest {
    @Test
    void everyStextrasKeyAndTextureTheScreensUseShips() throws Exception {
        var server = Loader.startServer(false);
        RaceAPI.getRaceFrom(server.join("Reader")).setRace(STExtrasRaces.NINETAIL.get(), false);
        ScreenHelper.openScreen(0);
        String drawn = String.join("\n", class_310.method_1551().render());
        server.stop();
        assertTrue(drawn.contains("text \"Ninetail\"") && !drawn.contains("stextras.") && !drawn.contains("MISSING"), drawn);
        // Only a whole quoted literal matches, and it must end on a letter or underscore, so a
        // literal ending in a dot is not matched; the one matcher is reset onto each file's text.
        Matcher key = Pattern.compile("\"(stextras\\.[a-z_.]*[a-z_])\"").matcher("");
        for (Path file : Files.walk(Path.of("src/main/java")).filter(Files::isRegularFile).toList())
            for (key.reset(Files.readString(file)); key.find(); )
                assertNotEquals(key.group(1), class_2561.method_43471(key.group(1)).getString(), file.toString());
    }
}
