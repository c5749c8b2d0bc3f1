// Stand-in loader: runs fabric.mod.json's entrypoints as Fabric Loader would, and starts the stand-in server.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import dev.architectury.platform.Platform;

import io.github.manasmods.tensura.Tensura;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.entrypoint.PreLaunchEntrypoint;
import net.minecraft.class_310;
import net.minecraft.server.MinecraftServer;

public final class Loader {
    private static boolean booted;
    private static RuntimeException bootFailure;
    private static MinecraftServer server;

    /** Once per JVM: the preLaunch, main, then client entrypoints; a failed boot fails every later call too. */
    public static synchronized void boot() {
        // A failed boot is rethrown on every later call, including ones from startServer.
        if (bootFailure != null) throw bootFailure;
        if (booted) return;
        booted = true;
        try {
            JsonObject mod;
            try (Reader in = new InputStreamReader(Objects.requireNonNull(Loader.class.getResourceAsStream("/fabric.mod.json")), StandardCharsets.UTF_8)) {
                mod = JsonParser.parseReader(in).getAsJsonObject();
            }
            Platform.registerMod(mod.get("id").getAsString(), mod.get("version").getAsString());
            Tensura.init();
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            for (PreLaunchEntrypoint e : entrypoints(entrypoints, "preLaunch", PreLaunchEntrypoint.class)) e.onPreLaunch();
            for (ModInitializer e : entrypoints(entrypoints, "main", ModInitializer.class)) e.onInitialize();
            class_310.method_1551();
            for (ClientModInitializer e : entrypoints(entrypoints, "client", ClientModInitializer.class)) e.onInitializeClient();
        } catch (Exception e) {
            bootFailure = e instanceof RuntimeException r ? r : new IllegalStateException("boot failed", e);
            throw bootFailure;
        }
    }

    private static <T> List<T> entrypoints(JsonObject all, String key, Class<T> type) throws ReflectiveOperationException {
        List<T> out = new ArrayList<>();
        if (all.has(key)) {
            // Only plain class names with a public no-argument constructor work here; Fabric also
            // accepts entries such as Class::member references or objects naming an adapter, and
            // these make this loop throw.
            for (JsonElement e : all.getAsJsonArray(key)) out.add(type.cast(Class.forName(e.getAsString()).getConstructor().newInstance()));
        }
        return out;
    }

    /** A fresh, started server on runDir(); a previous one is stopped first. */
    public static synchronized MinecraftServer startServer(boolean dedicated) {
        boot();
        if (server != null) server.stop();
        server = new MinecraftServer(runDir(), dedicated);
        server.start();
        return server;
    }

    public static Path runDir() {
        return Path.of(System.getProperty("standin.runDir", "run"));
    }
}
