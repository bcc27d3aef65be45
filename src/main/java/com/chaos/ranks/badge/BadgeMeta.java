package com.chaos.ranks.badge;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;

/**
 * Code points of the badge font (assets/chaosranks/font/badge.json). Each row of its glyph sheet
 * starts at a multiple of 0x100: letters, bold letters, their knockouts, icons, icon knockouts.
 */
public final class BadgeMeta {
	public record Letter(int width, int boldWidth, char glyph, char boldGlyph, char knockout, char boldKnockout) {
	}

	public record Icon(String id, int width, char glyph, char knockout) {
	}

	private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789+-!?.";
	private static final Letter[] LETTERS = new Letter[CHARS.length()];
	private static final List<Icon> ICONS = new ArrayList<>();

	static {
		for (int i = 0; i < LETTERS.length; i++) {
			LETTERS[i] = new Letter(5, 6, (char) (0xE100 + i), (char) (0xE200 + i), (char) (0xE300 + i),
					(char) (0xE400 + i));
		}
		String[] ids = {"star", "crown", "shield", "hammer", "eye", "dragon", "diamond", "plus", "youtube", "twitch",
				"person"};
		for (int i = 0; i < ids.length; i++) {
			ICONS.add(new Icon(ids[i], 7, (char) (0xE500 + i), (char) (0xE600 + i)));
		}
	}

	private BadgeMeta() {
	}

	public static @Nullable Letter letter(char c) {
		int i = CHARS.indexOf(c);
		return i < 0 ? null : LETTERS[i];
	}

	public static int labelSpace() {
		return 4;
	}

	/**
	 * Upper case, only characters the font has and spaces, at most 16 characters: the label box
	 * and the wire allow 16.
	 */
	public static String sanitize(@Nullable String label) {
		StringBuilder out = new StringBuilder();
		if (label != null) {
			for (char c : label.toUpperCase(Locale.ROOT).toCharArray()) {
				if (out.length() < 16 && (c == ' ' || letter(c) != null)) {
					out.append(c);
				}
			}
		}
		return out.toString();
	}

	public static List<Icon> icons() {
		return ICONS;
	}

	public static @Nullable Icon icon(@Nullable String id) {
		for (Icon icon : ICONS) {
			if (icon.id().equals(id)) {
				return icon;
			}
		}
		return null;
	}
}
