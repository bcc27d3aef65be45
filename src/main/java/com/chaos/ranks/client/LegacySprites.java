/*
 * Draws a named GUI sprite as a nine-slice: the sprite's m_135815_ value picks a texture size and
 * border from a fixed table, then nine blits copy the corner, edge and centre cells of that
 * texture into the target rectangle.
 */
package com.chaos.ranks.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

final class LegacySprites {
    static void blit(GuiGraphics g, ResourceLocation sprite, int x, int y, int w, int h) {
        // texture width, texture height, border size
        int[] size = switch (sprite.m_135815_()) {
            case "button", "button_disabled", "button_hover", "button_selected" -> new int[] {20, 20, 3};
            case "cell" -> new int[] {16, 16, 2};
            case "panel" -> new int[] {48, 48, 8};
            case "header" -> new int[] {16, 14, 3};
            case "inset" -> new int[] {16, 16, 2};
            // Unknown sprite names fail with the full location as the message.
            default -> throw new IllegalArgumentException(sprite.toString());
        };
        var texture = new ResourceLocation(sprite.m_135827_(), "textures/gui/sprites/" + sprite.m_135815_() + ".png");
        // Nine-slice: corners keep their size, edges and centre are stretched to fill w x h.
        int border = Math.min(size[2], Math.min(w / 2, h / 2));
        int[] dx = {0, border, w - border, w};
        int[] dy = {0, border, h - border, h};
        int[] sx = {0, border, size[0] - border, size[0]};
        int[] sy = {0, border, size[1] - border, size[1]};
        for (int col = 0; col < 3; col++) {
            for (int row = 0; row < 3; row++) {
                g.m_280411_(texture, x + dx[col], y + dy[row], dx[col + 1] - dx[col], dy[row + 1] - dy[row],
                        sx[col], sy[row], sx[col + 1] - sx[col], sy[row + 1] - sy[row], size[0], size[1]);
            }
        }
    }
}
