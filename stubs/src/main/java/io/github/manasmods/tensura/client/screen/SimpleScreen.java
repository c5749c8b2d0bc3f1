// Stand-in for Tensura's SimpleScreen: a screen with a centred image.
package io.github.manasmods.tensura.client.screen;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public abstract class SimpleScreen extends class_437 {
    protected int guiLeft, guiTop, imageWidth, imageHeight;

    protected SimpleScreen(class_2561 title, int imageWidth, int imageHeight) {
        super(title);
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    @Override
    protected void method_25426() {
        this.guiLeft = (this.field_22789 - this.imageWidth) / 2;
        this.guiTop = (this.field_22790 - this.imageHeight) / 2;
    }
}
