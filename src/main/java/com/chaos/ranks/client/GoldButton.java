/*
 * A vanilla Button drawn with the mod's own sprites. Each frame picks one sprite from the button's
 * state and draws the centred label over it, dimmer when the button is inactive. selected(...)
 * sets a highlight that stays until it is changed, and it returns the button so the call can be
 * chained.
 */
package com.chaos.ranks.client;

import com.chaos.ranks.ChaosRanks;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class GoldButton extends Button {
    private static final Identifier NORMAL = ChaosRanks.id("button");
    private static final Identifier DISABLED = ChaosRanks.id("button_disabled");
    private static final Identifier HOVER = ChaosRanks.id("button_hover");
    private static final Identifier SELECTED = ChaosRanks.id("button_selected");

    private boolean selected;

    public GoldButton(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height, message, onPress);
    }

    public GoldButton selected(boolean selected) {
        this.selected = selected;
        return this;
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        // Disabled wins over selected, and selected wins over hover, so a selected button keeps
        // its sprite under the mouse.
        Identifier sprite = !active ? DISABLED : selected ? SELECTED : isHovered() ? HOVER : NORMAL;
        g.blitSprite(RenderPipelines.GUI_TEXTURED, sprite, getX(), getY(), getWidth(), getHeight());
        // The label's top sits at (height - 8) / 2, which is 6 pixels down on a 20-pixel button.
        // Both colours are ARGB with full alpha.
        g.centeredText(Minecraft.getInstance().font, getMessage(), getX() + getWidth() / 2,
                getY() + (getHeight() - 8) / 2, active ? 0xFFFFEBC0 : 0xFF9A8466);
    }
}
