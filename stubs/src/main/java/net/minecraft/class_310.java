// Stand-in for Minecraft's Minecraft (the client).
package net.minecraft;

import java.util.List;

public class class_310 {
    private static class_310 instance;
    public class_746 field_1724;
    public final class_327 field_1772 = new class_327();
    public class_437 field_1755;
    private class_634 connection;

    public class_310() { instance = this; }

    /**
     * Minecraft's getInstance only returns the stored client, but here the first call builds one,
     * and its constructor registers it.
     */
    public static class_310 method_1551() { return instance != null ? instance : new class_310(); }

    public boolean method_1496() { return connection != null && !connection.serverPlayer().field_13995.method_3816(); }
    public class_634 method_1562() { return connection; }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        // Screens always get a fixed 400x240 size here, not the window's scaled size as in
        // Minecraft.
        if (screen != null) screen.init(400, 240);
    }

    public List<String> render() {
        class_332 graphics = new class_332();
        if (field_1755 != null) field_1755.method_25394(graphics, -1, -1, 0f);
        return graphics.lines();
    }

    // The local client joins the server as that listener's player.
    public void connect(class_3244 server) {
        class_3222 p = server.player();
        field_1724 = new class_746(p.method_5667(), new class_1937(p.method_37908().method_27983()));
        connection = new class_634(server);
        p.copyToClient();
    }

    public void disconnected(class_3244 server) {
        if (connection == null || connection.serverListener() != server) return;
        connection = null;
        field_1724 = null;
    }
}
