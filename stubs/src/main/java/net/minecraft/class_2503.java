// Stand-in for Minecraft's LongTag.
package net.minecraft;

public record class_2503(long value) implements class_2520 {
    public static class_2503 method_23251(long v) { return new class_2503(v); }
    public byte method_10711() { return 4; }
    public class_2520 method_10707() { return this; }
}
