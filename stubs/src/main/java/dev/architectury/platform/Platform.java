// Stand-in for Architectury's Platform: the mods the stand-in loader loaded and the run folders.
package dev.architectury.platform;

import java.nio.file.Path;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import standin.Loader;

public final class Platform {
    private static final Map<String, Mod> MODS = new ConcurrentHashMap<>();

    public static void registerMod(String id, String version) { MODS.put(id, new Mod(id, version)); }
    public static Optional<Mod> getOptionalMod(String id) { return Optional.ofNullable(MODS.get(id)); }
    public static Path getGameFolder() { return Loader.runDir(); }
    public static Path getConfigFolder() { return getGameFolder().resolve("config"); }
}
