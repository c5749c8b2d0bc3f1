// Stand-in for Minecraft's Font: every character is 6 pixels wide.
package net.minecraft;

public class class_327 {
    public int method_1727(String s) { return s.length() * 6; }
}
