/*
 * Runs one play-through for the loader a subclass names. It seeds a VIP rank, gives it to an
 * operator, and checks the team, the chat line, and that /rank opens the manager screen.
 */
package com.chaos.ranks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.chaos.ranks.client.RankManagerScreen;
import com.chaos.ranks.rank.RankDef;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod started by each loader's own start class, as the stand-in host joins it. */
abstract class StartTest {
	abstract String loader();

	@Test
	void giveChatAndManager(@TempDir Path world) throws Exception {
		RankDef vip = TestHost.rank("vip", "VIP", 40);
		vip.separator = "->";
		TestHost.start(loader(), world, vip);
		TestHost.run("join Alex", "op Alex");

		assertTrue(TestHost.run("/rank give Alex vip").contains("[to Server] Gave"));
		assertTrue(TestHost.run("teams").contains("[team] chaosrank_59_vip display=\"VIP\""));
		// The regex keeps only the bracketed member list, so Alex must be the team's only member.
		assertEquals("[Alex]", TestHost.run("teams").replaceAll("(?s).*members=(\\[.*?]).*", "$1"));
		// The chat line must carry the rank's own separator, "->", between the name and the
		// message.
		assertTrue(TestHost.run("Alex: hello").matches("(?s)\\[to Alex] <.*Alex> -> hello\\R"));

		TestHost.run("Alex: /rank");
		assertInstanceOf(RankManagerScreen.class, Minecraft.getInstance().gui.screen());
	}
}
