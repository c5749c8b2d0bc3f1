// Stand-in for Minecraft's Abilities.
package net.minecraft;

public class class_1656 {
    public boolean field_7478, field_7479;
}
