// Stand-in for Tensura's RenderHelper.
package io.github.manasmods.tensura.util.client;

import java.util.Locale;

import net.minecraft.*;

public final class RenderHelper {
    public static void drawTextWithTooltip(class_332 graphics, class_327 font, String text, int x, int y, int color, int mouseX, int mouseY, class_2561 tooltip, class_437 screen) {
        graphics.method_25303(font, text, x, y, color);
        if (mouseX >= x && mouseX < x + font.method_1727(text) && mouseY >= y && mouseY < y + 9) {
            graphics.method_27535(font, tooltip, mouseX + 12, mouseY - 12, 0xFFFFFF);
        }
    }

    public static String getShortenedNumber(double value) {
        if (Math.abs(value) >= 1e9) return String.format(Locale.ROOT, "%.1fB", value / 1e9);
        if (Math.abs(value) >= 1e6) return String.format(Locale.ROOT, "%.1fM", value / 1e6);
        if (Math.abs(value) >= 1e3) return String.format(Locale.ROOT, "%.1fK", value / 1e3);
        return String.valueOf((long) value);
    }
}
