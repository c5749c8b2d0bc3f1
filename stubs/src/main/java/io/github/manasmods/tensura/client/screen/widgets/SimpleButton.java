// Stand-in for Tensura's SimpleButton: a textured button.
package io.github.manasmods.tensura.client.screen.widgets;

import net.minecraft.*;

import org.jetbrains.annotations.Nullable;

public class SimpleButton extends class_339 {
    private final class_2960 texture;
    private final class_2960 hoverTexture;
    private final OnPress onPress;

    public SimpleButton(int x, int y, int width, int height, class_2960 texture, @Nullable class_2960 hoverTexture, class_2561 tooltip, OnPress onPress) {
        super(x, y, width, height, tooltip);
        this.texture = texture;
        this.hoverTexture = hoverTexture;
        this.onPress = onPress;
    }

    @Override
    protected void renderWidget(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        boolean hovered = mouseX >= method_46426() && mouseY >= method_46427() && mouseX < method_46426() + width && mouseY < method_46427() + height;
        class_2960 shown = hovered && hoverTexture != null ? hoverTexture : texture;
        graphics.method_25290(shown, method_46426(), method_46427(), 0, 0, width, height, width, height);
    }

    @Override
    public void onClick() { onPress.onPress(this); }

    public interface OnPress { void onPress(SimpleButton button); }
}
