// Stand-in for Minecraft's LocalPlayer.
package net.minecraft;

import java.util.UUID;

public class class_746 extends class_1657 {
    public class_746(UUID uuid, class_1937 level) { super(uuid, level); }
}
