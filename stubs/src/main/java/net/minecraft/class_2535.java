// Stand-in for Minecraft's Connection (the client's end).
package net.minecraft;

public class class_2535 {
    private final class_3244 server;
    private class_2561 reason;

    public class_2535(class_3244 server) { this.server = server; }

    public void method_10747(class_2561 reason) {
        this.reason = reason;
        server.method_52396(reason);
    }

    public class_2561 reason() { return reason; }
}
