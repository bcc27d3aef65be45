/*
 * Builds a rank badge from three text layers in a custom font that share one left edge. The first
 * is a ring in the frame color, or the background color when no frame color is set. The second is
 * a fill in the background color with the icon and letters cut out. The third draws the icon and
 * letters in their own colors. The first two layers end by shifting back so the next layer draws
 * over them.
 */
package com.chaos.ranks.badge;

import com.chaos.ranks.ChaosRanks;
import com.chaos.ranks.rank.RankDef;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FontDescription;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;

public final class BadgeRenderer {
	public static final FontDescription FONT = new FontDescription.Resource(ChaosRanks.id("badge"));
	public static final FontDescription FONT_COMPACT = new FontDescription.Resource(ChaosRanks.id("badge_compact"));

	private static final int RING_FILL = 0xE000;
	private static final char RING_CAP = '\ue006';
	private static final int INNER_FILL = 0xE010;
	private static final int NEG_SPACE = 0xE020;
	private static final int POS_SPACE = 0xE030;
	private static final char NEG_1 = (char) NEG_SPACE;

	private static final int MAX_FILL_BIT = 5;
	private static final int MAX_SPACE_BIT = 7;

	private static final int PAD = 2;
	private static final int ICON_GAP = 2;

	private BadgeRenderer() {
	}

	public static MutableComponent build(RankDef def) {
		String label = BadgeMeta.sanitize(def.label);
		BadgeMeta.Icon icon = BadgeMeta.icon(def.icon);

		int labelPx = 0;
		for (char c : label.toCharArray()) {
			labelPx += advance(c, def.bold);
		}
		if (!label.isEmpty()) {
			labelPx--;//letters have trailing padding columns, except at end
		}
		int iconPx = icon == null ? 0 : icon.width() + (label.isEmpty() ? 0 : ICON_GAP);
		// The total adds one ring column and PAD on each side. For example, the label "AB" with
		// 5px letters, not bold and with no icon, gives 6+6-1 = 11, so total = 1+2+0+11+2+1 = 17.
		int total = 1 + PAD + iconPx + labelPx + PAD + 1;

		MutableComponent out = Component.empty();

		//ring
		StringBuilder ring = new StringBuilder();
		// Each cap, like each fill glyph, is followed by a 1px back-step. The ring then shifts
		// back total pixels so the fill layer is drawn over it.
		ring.append(RING_CAP).append(NEG_1);
		fill(ring, RING_FILL, total - 2);
		ring.append(RING_CAP).append(NEG_1);
		ring.append(space(-total));
		out.append(seg(ring, def.frameColor != null ? def.frameColor : def.bgColor));

		//colored fill + knockout letters
		StringBuilder bg = new StringBuilder(space(1));
		// x counts the pixels covered from the left edge. The leading 1px shift leaves the ring's
		// outer column visible.
		int x = 1;
		fill(bg, INNER_FILL, 2);
		x += 2;
		if (icon != null) {
			bg.append(icon.knockout()).append(NEG_1);
			x += icon.width() + 1;
			if (!label.isEmpty()) {
				fill(bg, INNER_FILL, 1);
				x++;
			}
		}
		for (char c : label.toCharArray()) {
			BadgeMeta.Letter l = BadgeMeta.letter(c);
			if (l == null) {
				fill(bg, INNER_FILL, BadgeMeta.labelSpace());
			} else {
				bg.append(def.bold ? l.boldKnockout() : l.knockout()).append(NEG_1);
			}
			x += advance(c, def.bold);
		}
		// Pads the fill out to the column just before the right ring edge, then shifts back so the
		// content layer also starts at the left.
		fill(bg, INNER_FILL, total - 1 - x);
		bg.append(space(-(total - 1)));
		out.append(seg(bg, def.bgColor));

		//content
		x = 1 + PAD;
		// Content starts past the ring column and the padding, and ends with a shift of total
		// minus x, which leaves the cursor right after the badge.
		out.append(seg(new StringBuilder(space(x)), 0xFFFFFF));
		if (icon != null) {
			StringBuilder s = new StringBuilder().append(icon.glyph());
			x += icon.width() + 1;
			if (!label.isEmpty()) {
				s.append(space(1));
				x++;
			}
			out.append(seg(s, def.iconColor));
		}
		if (!label.isEmpty()) {
			StringBuilder s = new StringBuilder();
			for (char c : label.toCharArray()) {
				BadgeMeta.Letter l = BadgeMeta.letter(c);
				s.append(l == null ? ' ' : (def.bold ? l.boldGlyph() : l.glyph()));
				x += advance(c, def.bold);
			}
			out.append(seg(s, def.textColor));
		}
		out.append(seg(new StringBuilder(space(total - x)), 0xFFFFFF));

		return out;
	}

	/**
	 * Rebuilds the component tree recursively, swapping only the badge font for the compact one
	 * and keeping every other style and all contents.
	 */
	public static Component compact(Component component) {
		Style style = component.getStyle();
		if (FONT.equals(style.getFont())) {
			style = style.withFont(FONT_COMPACT);
		}
		MutableComponent out = MutableComponent.create(component.getContents()).setStyle(style);
		for (Component sibling : component.getSiblings()) {
			out.append(compact(sibling));
		}
		return out;
	}

	public static MutableComponent icon(BadgeMeta.Icon icon, int color) {
		return seg(new StringBuilder().append(icon.glyph()), color);
	}

	private static int advance(char c, boolean bold) {
		BadgeMeta.Letter l = BadgeMeta.letter(c);
		if (l == null) {
			return BadgeMeta.labelSpace();
		}
		return (bold ? l.boldWidth() : l.width()) + 1;
	}

	private static MutableComponent seg(CharSequence text, int color) {
		return Component.literal(text.toString())
				.setStyle(Style.EMPTY.withFont(FONT).withColor(color)
						.withItalic(false)
						.withShadowColor(0));
	}

	//emits power-of-two wide fill glyphs, each followed by a 1px back-step
	private static void fill(StringBuilder sb, int base, int width) {
		// For example, width 13 gives the 8, 4 and 1 glyphs (base+3, base+2, base+0). A width
		// above 32 repeats the largest glyph, and a zero or negative width adds nothing.
		for (int bit = MAX_FILL_BIT; bit >= 0; bit--) {
			int w = 1 << bit;
			while (width >= w) {
				sb.append((char) (base + bit)).append(NEG_1);
				width -= w;
			}
		}
	}

	//builds a horizontal shift of delta pixels from power-of-two space glyphs
	private static String space(int delta) {
		StringBuilder sb = new StringBuilder();
		// For example, delta -10 gives NEG_SPACE+3 then NEG_SPACE+1 (8+2), and delta 0 gives an
		// empty string.
		int base = delta < 0 ? NEG_SPACE : POS_SPACE;
		int left = Math.abs(delta);
		for (int bit = MAX_SPACE_BIT; bit >= 0; bit--) {
			int w = 1 << bit;
			while (left >= w) {
				sb.append((char) (base + bit));
				left -= w;
			}
		}
		return sb.toString();
	}
}
