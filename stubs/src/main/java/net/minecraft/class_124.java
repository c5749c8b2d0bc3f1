// Stand-in for Minecraft's ChatFormatting (only the members the mod uses).
package net.minecraft;

public enum class_124 {
    field_1065(0xFFAA00), field_1067(null), field_1060(0x55FF55), field_1061(0xFF5555), field_1068(0xFFFFFF),
    field_1080(0xAAAAAA), field_1077(0x00AA00), field_1079(0xAA0000);

    private final Integer rgb;

    class_124(Integer rgb) { this.rgb = rgb; }

    public Integer color() { return rgb; }
}
