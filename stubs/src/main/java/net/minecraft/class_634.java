// Stand-in for Minecraft's ClientPacketListener.
package net.minecraft;

public class class_634 {
    private final class_3244 server;
    private final class_2535 connection;

    public class_634(class_3244 server) { this.server = server; this.connection = new class_2535(server); }

    public class_2535 method_48296() { return connection; }
    public class_3222 serverPlayer() { return server.player(); }
    public class_3244 serverListener() { return server; }
}
