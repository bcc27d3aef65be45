// Stand-in for the game's text style; unset fields are null.
package net.minecraft.network.chat;

public record Style(Integer color, Boolean bold, Boolean italic, Integer shadowColor, FontDescription font) {
    public static final Style EMPTY = new Style(null, null, null, null, null);

    public FontDescription getFont() {
        return font;
    }

    public Style withColor(int rgb) {
        return new Style(rgb, bold, italic, shadowColor, font);
    }

    public Style withBold(Boolean value) {
        return new Style(color, value, italic, shadowColor, font);
    }

    public Style withItalic(Boolean value) {
        return new Style(color, bold, value, shadowColor, font);
    }

    public Style withShadowColor(int argb) {
        return new Style(color, bold, italic, argb, font);
    }

    public Style withFont(FontDescription value) {
        return new Style(color, bold, italic, shadowColor, value);
    }

    // This style's set fields win over those of the other.
    public Style applyTo(Style other) {
        return new Style(color != null ? color : other.color, bold != null ? bold : other.bold,
                italic != null ? italic : other.italic, shadowColor != null ? shadowColor : other.shadowColor,
                font != null ? font : other.font);
    }
}
