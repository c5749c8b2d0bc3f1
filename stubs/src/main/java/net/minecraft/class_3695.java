// Stand-in for Minecraft's ProfilerFiller (does nothing).
package net.minecraft;

public interface class_3695 {
    class_3695 EMPTY = new class_3695() {};
}
