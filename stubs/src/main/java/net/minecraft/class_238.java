// Stand-in for Minecraft's AABB.
package net.minecraft;

public record class_238(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    /**
     * Min and max stay unsorted, unlike Minecraft's AABB.
     */
    public class_238 method_1011(double d) { return new class_238(minX + d, minY + d, minZ + d, maxX - d, maxY - d, maxZ - d); }
    public class_238 method_989(double x, double y, double z) { return new class_238(minX + x, minY + y, minZ + z, maxX + x, maxY + y, maxZ + z); }
}
