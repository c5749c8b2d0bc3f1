/*
 * Tests the client version handshake on a dedicated server. A client that answers is kept or
 * dropped by the version it sends, a vanilla client is dropped at once, a silent one is dropped
 * once the configured timeout in milliseconds passes, and with version control off no one is
 * dropped. Tests set config fields directly, and StandInHost reloads them after each test.
 */
package org.dorlanor.stextras.utils;

import static net.minecraft.server.MinecraftServer.ClientKind.*;
import static org.junit.jupiter.api.Assertions.*;

import io.github.manasmods.manascore.config.ConfigRegistry;

import java.util.UUID;

import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

import org.dorlanor.stextras.config.STGeneralConfig;
import org.junit.jupiter.api.*;

import standin.Loader;

/** The version handshake on a dedicated server, as clients of each kind join it. */
class VersionControlTest extends StandInHost {
    private static STGeneralConfig config;

    /** Hides StandInHost.start: a dedicated server. */
    @BeforeAll
    static void start() {
        server = Loader.startServer(true);
        // The timeout and on/off switch are read live from this shared instance, so each test sets
        // them before its joins.
        config = ConfigRegistry.getConfig(STGeneralConfig.class);
    }

    private static class_3222 join(MinecraftServer.ClientKind kind) {
        class_3222 p = server.join("vc-" + UUID.randomUUID(), kind);
        // The tick lets the server start the check and act on the client kind before the test
        // inspects the player.
        server.tick();
        return p;
    }

    private static String reason(class_3222 p) {
        // null while the connection holds, otherwise the text of the disconnect reason.
        return p.field_13987.connected() ? null : p.field_13987.disconnectReason().getString();
    }

    private static void reply(class_3222 p, String version) {
        // Delivers the version string on stextras:client_version, as if the client had sent it.
        p.field_13987.receiveFromClient(class_2960.method_60655("stextras", "client_version"), new class_2540(new class_2540().method_10814(version).bytes()));
    }

    @Test
    void sameVersionStaysAnotherIsDropped() throws InterruptedException {
        config.versionCheckTimeOut = 1;
        class_3222 p = join(LOCAL);
        // The 1 ms timeout has passed, yet the local client stays connected, so its own answer
        // arrived in time; only the later 0.9 reply drops it.
        Thread.sleep(5);
        server.tick();
        assertNull(reason(p));
        reply(p, "0.9");
        assertEquals("STExtras version mismatch. Server: " + VersionControl.currentVersion() + ", Client: 0.9.", reason(p));
    }

    @Test
    void vanillaAtOnceSilentAfterTimeout() throws InterruptedException {
        String v = VersionControl.currentVersion();
        assertEquals("STExtras version check failed. Install the matching client version: " + v + ".", reason(join(VANILLA)));
        // A player who joined with a 0 timeout is still connected after the 600 ms wait that drops
        // the one who joined with 500.
        config.versionCheckTimeOut = 0;
        class_3222 defaulted = join(SILENT);
        config.versionCheckTimeOut = 500;
        class_3222 p = join(SILENT);
        assertNull(reason(p));
        // 600 ms is past the 500 ms timeout, so this tick drops the silent client.
        Thread.sleep(600);
        server.tick();
        assertEquals("STExtras version check timed out. Expected client version: " + v + ".", reason(p));
        assertNull(reason(defaulted));
    }

    @Test
    void offChecksNothing() throws InterruptedException {
        config.versionControl = false;
        config.versionCheckTimeOut = 1;
        // With the switch off, a silent, a vanilla and a mismatched local client all stay
        // connected, even past the timeout.
        class_3222 silent = join(SILENT), vanilla = join(VANILLA), local = join(LOCAL);
        reply(local, "0.9");
        Thread.sleep(5);
        server.tick();
        assertTrue(silent.field_13987.connected() && vanilla.field_13987.connected() && local.field_13987.connected());
    }
}
