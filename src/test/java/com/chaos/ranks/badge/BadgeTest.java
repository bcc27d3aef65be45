/*
 * Checks badges from three sides: what typing into the manager's label box leaves, the pixel
 * advance of a built badge, and that every translation key the code uses has English text.
 */
package com.chaos.ranks.badge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.chaos.ranks.Lang;
import com.chaos.ranks.TestHost;
import com.chaos.ranks.rank.RankDef;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BadgeTest {
	@Test
	void labelBoxCleansWhatIsTyped(@TempDir Path world) throws Exception {
		TestHost.start("fabric", world);
		// Typing "vip+ é!_ranks" is upper-cased, and é and _ are dropped, leaving "VIP+ !RANKS"
		// after the box's existing text.
		TestHost.run("join Alex", "op Alex", "Alex: /rank", "click 300 168", "type vip+ é!_ranks");
		assertTrue(TestHost.run("screen").contains("value=\"NEWVIP+ !RANKS\""));
	}

	/** Ring and fill step back to the origin; the content ends where the badge does. */
	@Test
	void twoLettersEndSeventeenPixelsOn() {
		RankDef def = new RankDef();
		def.label = "ab";
		List<Component> layers = BadgeRenderer.build(def).getSiblings();
		assertEquals(0, advance(layers.get(0)));
		assertEquals(0, advance(layers.get(1)));
		assertEquals(17, layers.stream().mapToInt(BadgeTest::advance).sum());
	}

	/**
	 * Sums each character's pixel step by code point. 0xE020 to 0xE027 step back 2^n and 0xE030 to
	 * 0xE037 step forward 2^n. 0xE000 to 0xE005 and 0xE010 to 0xE015 advance 2^n + 1, 0xE006
	 * advances 2, and anything else must be an A or B glyph. For example, 0xE022 steps back 4.
	 */
	private static int advance(Component layer) {
		int px = 0;
		for (char c : layer.getString().toCharArray()) {
			px += c >= 0xE020 && c < 0xE028 ? -(1 << (c - 0xE020))
					: c >= 0xE030 && c < 0xE038 ? 1 << (c - 0xE030)
					: c >= 0xE000 && c < 0xE006 || c >= 0xE010 && c < 0xE016 ? (1 << (c & 0xF)) + 1
					: c == 0xE006 ? 2 : letterAdvance(c);
		}
		return px;
	}

	// A glyph takes its width and a spacing column; its knockout is a column wider.
	private static int letterAdvance(char c) {
		for (char name : "AB".toCharArray()) {
			BadgeMeta.Letter letter = BadgeMeta.letter(name);
			if (c == letter.glyph() || c == letter.knockout()) {
				return letter.width() + (c == letter.glyph() ? 1 : 2);
			}
		}
		throw new AssertionError("Unexpected glyph " + (int) c);
	}

	@Test
	void everyTextHasEnglish() throws Exception {
		// Keys come from three sources: yes and no, quoted msg., button. and screen. literals in
		// the main sources, and the manager screen's Tab and Target enum constants as tab.x and
		// target.x.
		List<String> keys = new ArrayList<>(List.of("yes", "no"));
		Pattern literal = Pattern.compile("\"((msg|button|screen)\\.[a-z_.]+)\"");
		try (Stream<Path> files = Files.walk(Path.of("src/main/java"))) {
			for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
				Matcher m = literal.matcher(Files.readString(file));
				while (m.find()) {
					keys.add(m.group(1));
				}
			}
		}
		for (String type : List.of("Tab", "Target")) {
			for (Object constant : Class.forName("com.chaos.ranks.client.RankManagerScreen$" + type).getEnumConstants()) {
				keys.add(type.toLowerCase(Locale.ROOT) + "." + constant.toString().toLowerCase(Locale.ROOT));
			}
		}
		for (String key : keys) {
			// An untranslated key with no fallback shows the key itself, which Lang prefixes with
			// chaosranks., so that prefix means there is no English entry. The three arguments
			// fill any placeholders.
			assertFalse(Lang.tr(key, 1, 2, 3).getString().startsWith("chaosranks."), key);
		}
		Palette.COLORS.forEach(color -> assertFalse(color.name().getString().startsWith("chaosranks.")));
	}
}
