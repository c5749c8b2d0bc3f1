// Stand-in for Minecraft's Level: a set of solid blocks, nothing else.
package net.minecraft;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class class_1937 {
    private final class_5321<class_1937> dimension;
    private final Set<List<Integer>> solid = new HashSet<>();

    public class_1937(class_5321<class_1937> dimension) { this.dimension = dimension; }

    public class_5321<class_1937> method_27983() { return dimension; }
    /**
     * Fixed at 320 for every dimension, where Minecraft takes it from the dimension type.
     */
    public int method_31600() { return 320; }
    public void setSolid(int x, int y, int z) { solid.add(List.of(x, y, z)); }

    public boolean method_8587(class_1297 entity, class_238 box) {
        for (int x = class_3532.method_15357(box.minX()); x < Math.ceil(box.maxX()); x++)
            for (int y = class_3532.method_15357(box.minY()); y < Math.ceil(box.maxY()); y++)
                for (int z = class_3532.method_15357(box.minZ()); z < Math.ceil(box.maxZ()); z++)
                    if (solid.contains(List.of(x, y, z))) return false;
        return true;
    }

    /**
     * The heightmap type is ignored and every solid block counts.
     */
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        int top = -64;
        for (List<Integer> p : solid)
            if (p.get(0) == x && p.get(2) == z) top = Math.max(top, p.get(1) + 1);
        return top;
    }
}
