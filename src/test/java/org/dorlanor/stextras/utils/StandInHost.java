/*
 * Base class for tests that need a running server: one is started for each test class and stopped
 * after it, and all configs are reloaded from their files after every test, so tests may set
 * config fields directly without affecting later ones.
 */
package org.dorlanor.stextras.utils;

import io.github.manasmods.manascore.config.ConfigRegistry;

import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.*;

import standin.Loader;

/** A started integrated stand-in server; after each test, configs as their files have them. */
public abstract class StandInHost {
    protected static MinecraftServer server;

    @BeforeAll
    static void start() { server = Loader.startServer(false); }

    @AfterEach
    void restoreConfigs() { ConfigRegistry.reloadAll(); }

    @AfterAll
    static void stop() { server.stop(); }

    /**
     * Writes n as the player's kill count for the named entity, replacing any earlier value rather
     * than adding to it; PrestigeUtilsTest relies on this to drop a count back to 0.
     */
    protected static void kills(class_3222 p, String boss, int n) {
        p.method_14248().setValue(class_3468.field_15403.method_14956(class_7923.field_41177.method_10223(class_2960.method_60654(boss))), n);
    }
}
