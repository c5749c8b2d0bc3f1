// Stand-in for Minecraft's GameRules.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.MinecraftServer;

public class class_1928 {
    private final Map<class_4313<?>, Object> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T method_20746(class_4313<T> key) { return (T) values.computeIfAbsent(key, k -> k.create()); }

    public static final class class_4313<T> {
        private final String name;
        private final T defaultValue;

        public class_4313(String name, T defaultValue) { this.name = name; this.defaultValue = defaultValue; }

        Object create() { return defaultValue instanceof class_4312 v ? new class_4312(v.method_20763()) : defaultValue; }
    }

    public static class class_4312 {
        private int value;

        public class_4312(int value) { this.value = value; }

        public int method_20763() { return value; }
        /**
         * The server argument is ignored, so no change callback runs as it does in Minecraft.
         */
        public void method_35236(int value, MinecraftServer server) { this.value = value; }
    }
}
