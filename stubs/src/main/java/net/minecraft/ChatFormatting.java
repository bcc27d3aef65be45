// Stand-in for the game's chat formatting codes.
package net.minecraft;

public enum ChatFormatting {
    RED(0xFF5555);

    private final int color;

    ChatFormatting(int color) {
        this.color = color;
    }

    public Integer getColor() {
        return color;
    }
}
