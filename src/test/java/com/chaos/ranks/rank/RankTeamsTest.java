/*
 * Checks that rank holders sit on scoreboard teams named from the rank's priority and id, that
 * these teams follow priority edits, removals and deletions while unrelated teams stay, and that
 * chat formatted with an empty separator keeps the message's own colours.
 */
package com.chaos.ranks.rank;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.chaos.ranks.TestHost;
import com.chaos.ranks.net.RankPayloads;
import com.chaos.ranks.server.RankChat;
import com.chaos.ranks.server.RankServer;

import java.nio.file.Path;

import net.minecraft.network.chat.Component;
import net.minecraft.server.ServerScoreboard;
import net.minecraft.world.scores.PlayerTeam;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RankTeamsTest {
	@Test
	void teamsFollowPriorityAndRanks(@TempDir Path world) throws Exception {
		RankDef member = TestHost.rank("member", "MEMBER", 1);
		member.defaultRank = true;
		TestHost.start("fabric", world, TestHost.rank("vip", "VIP", 40), member);
		ServerScoreboard board = TestHost.server().getScoreboard();
		board.addPlayerTeam("builders");
		TestHost.run("join Alex", "op Alex", "/rank give Alex vip");

		RankDef vip = RankStore.get("vip").copy();
		vip.priority = 90;
		RankServer.save(TestHost.player("Alex"), new RankPayloads.Save(vip, "vip", RankStore.revision()));
		// The expected names fit 99 minus priority in two digits: 40 gives 59, and after the edit
		// 90 gives 09.
		assertNull(board.getPlayerTeam("chaosrank_59_vip"));
		assertEquals("chaosrank_09_vip", board.getPlayersTeam("Alex").getName());
		assertNotNull(board.getPlayerTeam("builders"));

		TestHost.run("/rank remove Alex");
		// member has priority 1, so 99 - 1 gives 98.
		assertEquals("chaosrank_98_member", board.getPlayersTeam("Alex").getName());
		TestHost.run("/rank delete member");
		assertNull(board.getPlayersTeam("Alex"));
	}

	@Test
	void chatWithoutSeparatorKeepsTheMessageColours() {
		Component own = Component.literal("red").withColor(0xFF0000);
		Component line = RankChat.format("", 0xAAAAAA, 0x00FF00, Component.empty().append("hi ").append(own));
		assertEquals("hi red", line.getString());
		Component message = line.getSiblings().get(0);
		assertEquals(0x00FF00, message.getStyle().color());
		// The path runs from the message child, through the appended body, to its second part, the
		// red component.
		assertEquals(0xFF0000, message.getSiblings().get(0).getSiblings().get(1).getStyle().color());
	}
}
