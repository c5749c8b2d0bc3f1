// Stand-in for Minecraft's Mth.
package net.minecraft;

public final class class_3532 {
    private class_3532() {}

    public static int method_15357(double d) { return (int) Math.floor(d); }
}
