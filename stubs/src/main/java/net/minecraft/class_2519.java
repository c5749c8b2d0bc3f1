// Stand-in for Minecraft's StringTag.
package net.minecraft;

import java.util.Objects;

public record class_2519(String value) implements class_2520 {
    public static class_2519 method_23256(String s) { return new class_2519(Objects.requireNonNull(s)); }
    public byte method_10711() { return 8; }
    public class_2520 method_10707() { return this; }
}
