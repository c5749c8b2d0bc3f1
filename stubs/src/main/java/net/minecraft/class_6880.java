// Stand-in for Minecraft's Holder.
package net.minecraft;

public interface class_6880<T> {
    T value();

    static <T> class_6880<T> direct(T value) { return new Direct<>(value); }

    record Direct<T>(T value) implements class_6880<T> {}
}
