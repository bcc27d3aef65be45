package com.chaos.ranks.rank;

import com.chaos.ranks.badge.BadgeMeta;

import net.minecraft.network.chat.Style;

import org.jetbrains.annotations.Nullable;

/** One rank, as stored, sent to the manager screen and edited there. Colours are 0xRRGGBB. */
public final class RankDef implements Cloneable {

    public String id = "";
    public String label = "";
    public @Nullable String icon;
    public boolean bold;
    public boolean defaultRank;
    public boolean opRank;
    /** 0..99, higher shows first. */
    public int priority;
    public int bgColor = 0x7A7A7A;
    public int textColor = 0xFFFFFF;
    public int iconColor = 0xFFFFFF;
    /** Null: no frame, the ring takes bgColor. */
    public @Nullable Integer frameColor;
    /** Null: the holder's name keeps its colour. */
    public @Nullable Integer nameRgb;
    public boolean nameBold;
    public String separator = "»";
    public int separatorColor = 0xAAAAAA;
    public int messageColor = 0xFFFFFF;

    public RankDef copy() {
        try {
            // Every field is a primitive or immutable, so a shallow clone is independent.
            return (RankDef) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public Style nameStyle() {
        Style style = nameRgb != null ? Style.EMPTY.withColor(nameRgb) : Style.EMPTY;
        return nameBold ? style.withBold(true) : style;
    }

    /** Mends a rank that came from a client; throws IllegalArgumentException for what it cannot mend. */
    public void sanitize() {
        if (id == null) {
            id = "";
        }
        label = BadgeMeta.sanitize(label);
        if ("".equals(icon)) {
            icon = null;
        } else if (icon != null && BadgeMeta.icon(icon) == null) {
            throw new IllegalArgumentException("Unknown icon " + icon);
        }
        priority = Math.max(0, Math.min(99, priority));
        bgColor &= 0xFFFFFF;
        textColor &= 0xFFFFFF;
        iconColor &= 0xFFFFFF;
        separatorColor &= 0xFFFFFF;
        messageColor &= 0xFFFFFF;
        if (frameColor != null) {
            frameColor &= 0xFFFFFF;
        }
        if (nameRgb != null) {
            nameRgb &= 0xFFFFFF;
        }
        // '§' would let the separator carry formatting codes.
        separator = separator == null ? "" : separator.replace("§", "");
        if (separator.length() > 6) {
            separator = separator.substring(0, 6);
        }
    }
}
