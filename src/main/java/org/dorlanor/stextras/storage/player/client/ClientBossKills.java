package org.dorlanor.stextras.storage.player.client;

/**
 * The boss kill count last sent by the server (STExtrasBossKillsSync).
 */
public final class ClientBossKills {
    private static volatile int kills;

    public static int get() {
        return kills;
    }

    public static void set(int value) {
        kills = value;
    }

    private ClientBossKills() {
    }
}
