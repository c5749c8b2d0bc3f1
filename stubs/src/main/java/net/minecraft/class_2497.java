// Stand-in for Minecraft's IntTag.
package net.minecraft;

public record class_2497(int value) implements class_2520 {
    public static class_2497 method_23247(int v) { return new class_2497(v); }
    public byte method_10711() { return 3; }
    public class_2520 method_10707() { return this; }
}
