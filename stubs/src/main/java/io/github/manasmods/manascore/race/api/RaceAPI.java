// Stand-in for ManasCore's RaceAPI: race storages kept by entity UUID, the race registry.
package io.github.manasmods.manascore.race.api;

import dev.architectury.registry.registries.Registrar;
import io.github.manasmods.manascore.race.impl.RaceStorage;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.*;

public final class RaceAPI {
    private static final class_5321<class_2378<ManasRace>> KEY = class_5321.method_29180(class_2960.method_60655("manascore", "races"));
    private static final Map<UUID, RaceStorage> STORAGES = new ConcurrentHashMap<>();

    public static Races getRaceFrom(class_1309 entity) {
        // Storage sits in a static map keyed by UUID rather than in the entity's own data as in
        // ManasCore.
        RaceStorage storage = STORAGES.computeIfAbsent(entity.method_5667(), uuid -> new RaceStorage());
        storage.setOwner(entity);
        return storage;
    }

    public static Registrar<ManasRace> getRaceRegistry() { return Registrar.of(KEY); }
    public static class_5321<class_2378<ManasRace>> getRaceRegistryKey() { return KEY; }
}
