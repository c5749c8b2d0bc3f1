// Stand-in for Minecraft's GuiGraphics: prints each call as one line and keeps it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    private final List<String> lines = new ArrayList<>();

    public List<String> lines() { return lines; }

    private void print(String line) {
        lines.add(line);
        System.out.println(line);
    }

    private static String hex(int color) { return String.format("#%06X", color & 0xFFFFFF); }

    public int method_25303(class_327 font, String text, int x, int y, int color) {
        print("text \"" + text.replace("\n", "\\n") + "\" at " + x + "," + y + " " + hex(color));
        return x + font.method_1727(text);
    }

    public int method_27535(class_327 font, class_2561 text, int x, int y, int color) {
        Integer own = text instanceof class_5250 m ? m.color() : null;
        return method_25303(font, text.getString(), x, y, own != null ? own : color);
    }

    /**
     * Unlike Minecraft's blit, this draws nothing and ignores u, v, texW and texH.
     */
    public void method_25290(class_2960 texture, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        String path = "assets/" + texture.method_12836() + "/" + texture.method_12832();
        boolean missing = class_332.class.getClassLoader().getResource(path) == null;
        print("blit " + texture + " at " + x + "," + y + " " + w + "x" + h + (missing ? " MISSING" : ""));
    }
}
