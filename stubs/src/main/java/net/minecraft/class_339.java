// Stand-in for Minecraft's AbstractWidget.
package net.minecraft;

public abstract class class_339 implements class_364 {
    private int x, y;
    protected final int width, height;
    protected class_2561 message;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x; this.y = y; this.width = width; this.height = height; this.message = message;
    }

    public int method_25368() { return width; }
    public int method_25364() { return height; }
    public int method_46426() { return x; }
    public int method_46427() { return y; }
    public void method_46421(int x) { this.x = x; }
    public void method_46419(int y) { this.y = y; }
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) { renderWidget(graphics, mouseX, mouseY, partialTick); }
    protected void renderWidget(class_332 graphics, int mouseX, int mouseY, float partialTick) {}
    public void onClick() {}

    @Override
    public boolean method_25402(double mx, double my, int button) {
        // Any button counts and there is no active or visible check, unlike Minecraft's
        // AbstractWidget.
        if (mx < x || my < y || mx >= x + width || my >= y + height) return false;
        onClick();
        return true;
    }
}
