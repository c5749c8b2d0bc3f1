/*
 * Checks the mod's start. A full boot must leave the registry payload-size property at 131072 and
 * report no mixin as missing or failed. The pre-launch entry point named in fabric.mod.json must
 * not overwrite a value an operator set before it ran.
 */
package org.dorlanor.stextras;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.fabricmc.loader.api.entrypoint.PreLaunchEntrypoint;

import org.junit.jupiter.api.Test;

import standin.Loader;
import standin.MixinAgent;

/** The mod's start as the loader runs it: the pre-launch job, then every mixin applied. */
class StartTest {
    private static final String PAYLOAD = "fabric.registry.direct.maxPayloadSize";

    private static JsonObject modJson() {
        return JsonParser.parseReader(new InputStreamReader(StartTest.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    void bootSetsThePayloadSizeAndAppliesEveryMixin() {
        Loader.boot();
        assertEquals("131072", System.getProperty(PAYLOAD));
        assertEquals(List.of(), MixinAgent.missing());
        assertEquals(List.of(), MixinAgent.FAILURES);
    }

    @Test
    void preLaunchKeepsAnOperatorValue() throws ReflectiveOperationException {
        // Takes the first preLaunch entry from the bundled fabric.mod.json and builds it through
        // its public no-argument constructor, the way the loader would.
        String entry = modJson().getAsJsonObject("entrypoints").getAsJsonArray("preLaunch").get(0).getAsString();
        PreLaunchEntrypoint preLaunch = (PreLaunchEntrypoint) Class.forName(entry).getConstructor().newInstance();
        // The prior value is saved and put back in finally, clearing the property if it was unset,
        // so the 65536 written here does not leak into the boot test.
        String before = System.getProperty(PAYLOAD);
        try {
            System.setProperty(PAYLOAD, "65536");
            preLaunch.onPreLaunch();
            assertEquals("65536", System.getProperty(PAYLOAD));
        } finally {
            if (before == null) System.clearProperty(PAYLOAD); else System.setProperty(PAYLOAD, before);
        }
    }
}
