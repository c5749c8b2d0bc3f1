// Stand-in for Minecraft's ServerGamePacketListenerImpl: the server's end of a player's connection.
package net.minecraft;

import dev.architectury.networking.NetworkManager;
import net.minecraft.server.MinecraftServer;

public class class_3244 {
    private final MinecraftServer.ClientKind kind;
    private class_3222 player;
    private class_2561 reason;
    private boolean connected = true;

    public class_3244(class_3222 player, MinecraftServer.ClientKind kind) { this.player = player; this.kind = kind; }

    public void method_52396(class_2561 reason) {
        if (!connected) return;
        this.reason = reason;
        player.field_13995.quit(player);
    }

    public class_2561 disconnectReason() { return reason; }
    public boolean connected() { return connected; }
    public MinecraftServer.ClientKind kind() { return kind; }
    public class_3222 player() { return player; }
    public void setPlayer(class_3222 player) { this.player = player; }

    public void receiveFromClient(class_2960 type, class_2540 buf) {
        if (connected) NetworkManager.receiveC2S(player, type, buf);
    }

    // Called by the server when the player leaves; the local client drops its connection.
    public void close() {
        connected = false;
        if (kind == MinecraftServer.ClientKind.LOCAL) class_310.method_1551().disconnected(this);
    }
}
