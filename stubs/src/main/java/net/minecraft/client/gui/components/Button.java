// Stand-in for the client's button.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    private final OnPress onPress;

    public Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public void onPress(MouseButtonInfo input) {
        onPress.onPress(this);
    }

    @Override
    protected void onClick(MouseButtonEvent event) {
        onPress(event.buttonInfo());
    }

    /**
     * Draws nothing, while the game's button draws its sprite and message.
     */
    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
    }

    public interface OnPress {
        void onPress(Button button);
    }
}
