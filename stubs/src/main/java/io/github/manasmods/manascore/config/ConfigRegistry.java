// Stand-in for ManasCore's ConfigRegistry: <configFolder>/<fileName>.json read into the registered instance, then written back.
package io.github.manasmods.manascore.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.architectury.platform.Platform;
import io.github.manasmods.manascore.config.api.ManasConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ConfigRegistry {
    private static final Logger LOGGER = LoggerFactory.getLogger("ManasCore");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Map<Class<?>, ManasConfig> CONFIGS = new ConcurrentHashMap<>();

    public static void registerConfig(ManasConfig config) {
        CONFIGS.put(config.getClass(), config);
        load(config);
    }

    public static <T extends ManasConfig> T getConfig(Class<T> type) { return type.cast(CONFIGS.get(type)); }
    public static void reloadAll() { CONFIGS.values().forEach(ConfigRegistry::load); }

    private static void load(ManasConfig config) {
        Path file = Platform.getConfigFolder().resolve(config.getFileName() + ".json");
        try {
            if (Files.exists(file)) read(config, JsonParser.parseString(Files.readString(file)).getAsJsonObject());
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(config));
        } catch (Exception e) {
            LOGGER.error("Could not load config {}", file, e);
        }
    }

    // Sets each field the JSON names; nested objects of the mod's own classes are read into the existing value.
    private static void read(Object target, JsonObject json) throws IllegalAccessException {
        for (Class<?> c = target.getClass(); c != ManasConfig.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || !json.has(field.getName())) continue;
                field.setAccessible(true);
                JsonElement value = json.get(field.getName());
                Object current = field.get(target);
                if (value.isJsonObject() && current != null && !current.getClass().getModule().isNamed()) read(current, value.getAsJsonObject());
                else field.set(target, GSON.fromJson(value, field.getGenericType()));
            }
        }
    }
}
