// Stand-in for Minecraft's ResourceKey.
package net.minecraft;

public record class_5321<T>(class_2960 registry, class_2960 location) {
    private static final class_2960 ROOT = class_2960.method_60654("root");

    /**
     * Builds a new record on each call, where Minecraft interns its keys.
     */
    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registryKey, class_2960 location) {
        return new class_5321<>(registryKey.location, location);
    }

    public static <T> class_5321<class_2378<T>> method_29180(class_2960 location) { return new class_5321<>(ROOT, location); }

    public class_2960 method_29177() { return location; }
}
