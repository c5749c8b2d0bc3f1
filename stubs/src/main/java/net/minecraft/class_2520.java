// Stand-in for Minecraft's Tag.
package net.minecraft;

public interface class_2520 {
    byte method_10711();
    class_2520 method_10707();
}
