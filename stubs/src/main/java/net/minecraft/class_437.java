// Stand-in for Minecraft's Screen.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    protected final class_2561 title;
    private final List<class_364> children = new ArrayList<>();
    private final List<class_339> renderables = new ArrayList<>();
    public int field_22789, field_22790;

    protected class_437(class_2561 title) { this.title = title; }

    public List<? extends class_364> method_25396() { return children; }

    /** addRenderableWidget: drawn by render and a child for input; a child added alone is not drawn. */
    protected <T extends class_339> T method_37063(T widget) {
        renderables.add(widget);
        children.add(widget);
        return widget;
    }
    protected void method_25426() {}
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {}

    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        method_25420(graphics, mouseX, mouseY, partialTick);
        for (class_339 widget : List.copyOf(renderables)) widget.method_25394(graphics, mouseX, mouseY, partialTick);
    }

    public void init(int width, int height) {
        children.clear();
        renderables.clear();
        field_22789 = width;
        field_22790 = height;
        method_25426();
    }

    public boolean mouseClicked(double x, double y) {
        // Every click is passed as button 0 and sets no focus or dragging, unlike Minecraft's
        // container event handling.
        for (class_364 child : List.copyOf(children))
            if (child.method_25402(x, y, 0)) return true;
        return false;
    }
}
