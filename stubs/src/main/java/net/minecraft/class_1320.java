// Stand-in for Minecraft's Attribute.
package net.minecraft;

public class class_1320 {
    private final class_2960 id;

    public class_1320(class_2960 id) { this.id = id; }
    public class_1320(String id) { this(class_2960.method_60654(id)); }

    public class_2960 id() { return id; }
}
