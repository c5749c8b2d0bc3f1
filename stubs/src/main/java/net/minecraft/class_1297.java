// Stand-in for Minecraft's Entity.
package net.minecraft;

import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public abstract class class_1297 {
    private final UUID uuid;
    private class_1937 level;
    private double x, y, z;
    private float xRot, yRot;
    private class_243 deltaMovement = new class_243(0, 0, 0);
    public float field_6017;

    protected class_1297(UUID uuid, class_1937 level) { this.uuid = uuid; this.level = level; }

    public UUID method_5667() { return uuid; }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public class_243 method_18798() { return deltaMovement; }
    public void method_18799(class_243 v) { deltaMovement = v; }
    public class_1937 method_37908() { return level; }
    public void setLevel(class_1937 level) { this.level = level; }
    /**
     * A fixed 0.6 by 1.8 box around the position, unlike Minecraft, where the entity's type sets
     * its size.
     */
    public class_238 method_5829() { return new class_238(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3); }
    public void method_5859(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public float method_36455() { return xRot; }
    public float method_36454() { return yRot; }
    public MinecraftServer method_5682() { return level instanceof class_3218 l ? l.server() : null; }
}
