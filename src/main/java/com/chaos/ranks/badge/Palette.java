/*
 * Lists the 28 colour swatches the manager offers, each a translated name paired with a 0xRRGGBB
 * value. The order of COLORS is the order of the swatches.
 */
package com.chaos.ranks.badge;

import com.chaos.ranks.Lang;

import java.util.List;

import net.minecraft.network.chat.Component;

/** The swatches of the manager's colours and chat tabs: two rows of 14. */
public final class Palette {
	public record Color(Component name, int rgb) {
	}

	/**
	 * Index order matters: RankManagerScreenTest picks the second swatch and expects
	 * COLORS.get(1).
	 */
	public static final List<Color> COLORS = List.of(
			c("white", 0xFFFFFF), c("light_gray", 0xC8C8C8), c("gray", 0x7A7A7A), c("dark_gray", 0x3A3A3A),
			c("black", 0x1E1E1E), c("red", 0xFF3B3B), c("crimson", 0xB3131B), c("maroon", 0x6B0F14),
			c("orange", 0xFF8A1F), c("brown", 0x7A3A00), c("gold", 0xFFC300), c("yellow", 0xFFE14D),
			c("lime", 0x8BE33A), c("green", 0x2E9E46),
			c("dark_green", 0x1B5E2A), c("aqua", 0x3FD8EA), c("teal", 0x1599B0), c("dark_teal", 0x0E3A44),
			c("sky", 0x6FB8FF), c("blue", 0x2F5BFF), c("navy", 0x1A237E), c("purple", 0x9146FF),
			c("violet", 0x9B36E8), c("indigo", 0x3B2A5C), c("magenta", 0xE040FB), c("pink", 0xFF6FB5),
			c("tan", 0xD9A066), c("cream", 0xFFEBC0));

	private Palette() {
	}

	/**
	 * Lang.tr adds the mod prefix, so "red" becomes the key chaosranks.color.red, which carries
	 * its English fallback.
	 */
	private static Color c(String key, int rgb) {
		return new Color(Lang.tr("color." + key), rgb);
	}
}
