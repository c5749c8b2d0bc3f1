// Stand-in for Minecraft's StreamEncoder.
package net.minecraft;

public interface class_9142<O, T> {
    void encode(O out, T value);
}
