package org.dorlanor.stextras.utils;

import static net.minecraft.server.MinecraftServer.ClientKind.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import io.github.manasmods.manascore.config.ConfigRegistry;

import java.util.UUID;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.dorlanor.stextras.config.STGeneralConfig;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Loader;

/** The version handshake on a dedicated server, as clients of each kind join it. */
class VersionControlTest {
    private static MinecraftServer server;
    private static STGeneralConfig config;
    private static boolean enabled;
    private static long timeout;

    @BeforeAll
    static void start() {
        server = Loader.startServer(true);
        config = ConfigRegistry.getConfig(STGeneralConfig.class);
        enabled = config.versionControl;
        timeout = config.versionCheckTimeOut;
    }

    @AfterEach
    void restore() {
        config.versionControl = enabled;
        config.versionCheckTimeOut = timeout;
    }

    @AfterAll
    static void stop() { server.stop(); }

    private static class_3222 join(MinecraftServer.ClientKind kind) {
        class_3222 p = server.join("vc-" + UUID.randomUUID(), kind);
        server.tick();
        return p;
    }

    /** Null while connected, else the reason it was disconnected with. */
    private static String reason(class_3222 p) {
        return p.field_13987.connected() ? null : p.field_13987.disconnectReason().getString();
    }

    private static void reply(class_3222 p, String version) {
        class_2540 out = new class_2540();
        out.method_10814(version);
        p.field_13987.receiveFromClient(class_2960.method_60655("stextras", "client_version"), new class_2540(out.bytes()));
    }

    @Test
    void sameVersionStaysAndAnotherIsDisconnectedWithTheMismatch() throws InterruptedException {
        config.versionCheckTimeOut = 1;
        class_3222 p = join(LOCAL);
        Thread.sleep(5);
        server.tick();
        assertNull(reason(p));
        reply(p, " " + VersionControl.currentVersion() + " ");
        assertNull(reason(p));
        reply(p, "0.9");
        assertEquals("STExtras version mismatch. Server: " + VersionControl.currentVersion() + ", Client: 0.9.", reason(p));
    }

    @Test
    void aVanillaClientGoesAtOnceAndASilentOneAfterTheTimeout() throws InterruptedException {
        String v = VersionControl.currentVersion();
        assertEquals("STExtras version check failed. Install the matching client version: " + v + ".", reason(join(VANILLA)));
        config.versionCheckTimeOut = 0;
        class_3222 defaulted = join(SILENT);
        config.versionCheckTimeOut = 40;
        class_3222 p = join(SILENT);
        assertNull(reason(p));
        Thread.sleep(60);
        server.tick();
        assertEquals("STExtras version check timed out. Expected client version: " + v + ".", reason(p));
        assertNull(reason(defaulted));
    }

    @Test
    void versionControlOffChecksNothing() throws InterruptedException {
        config.versionControl = false;
        config.versionCheckTimeOut = 1;
        class_3222 silent = join(SILENT), vanilla = join(VANILLA), local = join(LOCAL);
        reply(local, "0.9");
        Thread.sleep(5);
        server.tick();
        assertNull(reason(silent));
        assertNull(reason(vanilla));
        assertNull(reason(local));
    }
}
