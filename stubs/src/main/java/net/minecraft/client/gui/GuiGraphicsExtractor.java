// Stand-in for the client's GUI drawing; it draws nothing but keeps the pose stack.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.joml.Matrix3x2fStack;

public class GuiGraphicsExtractor {
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void blitSprite(Object pipeline, Identifier sprite, int x, int y, int width, int height) {
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
    }

    public void enableScissor(int left, int top, int right, int bottom) {
    }

    public void disableScissor() {
    }

    public void setTooltipForNextFrame(Font font, Component text, int x, int y) {
    }
}
