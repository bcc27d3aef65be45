package com.chaos.ranks.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.chaos.ranks.TestHost;
import com.chaos.ranks.badge.Palette;
import com.chaos.ranks.rank.RankStore;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The manager as a person uses it, on the host's 640x360 screen: the panel's corner is at 110,62. */
class RankManagerScreenTest {
	@Test
	void editSaveAndDelete(@TempDir Path world) throws Exception {
		TestHost.start("fabric", world, TestHost.rank("owner", "OWNER", 99), TestHost.rank("vip", "VIP", 40));
		TestHost.run("join Alex", "op Alex", "Alex: /rank");
		assertTrue(TestHost.run("screen").contains("value=\"OWNER\""));

		// The second row of the list, then its label, then the second swatch of the colours tab.
		assertTrue(TestHost.run("click 150 109", "screen").contains("value=\"VIP\""));
		TestHost.run("click 300 168", "type x", "click 390 148", "click 271 191", "click 250 275");
		assertNull(RankStore.get("vip"));
		assertEquals(Palette.COLORS.get(1).rgb(), RankStore.get("vipx").bgColor);
		assertTrue(TestHost.run("screen").contains("\"Delete\""));

		// Deleting takes a second click, with the revision the save sent back.
		assertTrue(TestHost.run("click 345 275", "screen").contains("\"Really delete?\""));
		assertNotNull(RankStore.get("vipx"));
		assertFalse(TestHost.run("click 345 275").contains("[to"));
		assertNull(RankStore.get("vipx"));
	}
}
