/*
 * Checks how the /rank manager screen opens from paged rank data: a later page arriving alone must
 * not open it, a full request lists every rank by descending priority, and refused requests send
 * the expected messages and leave no screen. Each test starts its own TestHost world on a
 * temporary folder.
 */
package com.chaos.ranks.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.chaos.ranks.Lang;
import com.chaos.ranks.TestHost;
import com.chaos.ranks.client.ChaosRanksClient;
import com.chaos.ranks.client.RankManagerScreen;
import com.chaos.ranks.rank.RankDef;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RankPayloadsTest {
	/**
	 * For 20 ranks the priorities stay distinct (r15 wraps to 5), so the sort in the first test
	 * has a single expected order.
	 */
	private static RankDef[] ranks(int count) {
		// Priorities in no order: 0, 7, 14, ... modulo 100.
		return IntStream.range(0, count).mapToObj(i -> TestHost.rank("r" + i, "R" + i, i * 7 % 100))
				.toArray(RankDef[]::new);
	}

	@SuppressWarnings("unchecked")
	private static List<String> listed() throws Exception {
		Field field = RankManagerScreen.class.getDeclaredField("ranks");
		field.setAccessible(true);
		// Fails unless a RankManagerScreen is the current screen, then reads its private ranks
		// field by reflection.
		RankManagerScreen screen = assertInstanceOf(RankManagerScreen.class, Minecraft.getInstance().gui.screen());
		return ((List<RankDef>) field.get(screen)).stream().map(def -> def.id).toList();
	}

	@Test
	void managerOpensWithEveryRankOverSeveralPages(@TempDir Path world) throws Exception {
		RankDef[] ranks = ranks(20);
		TestHost.start("fabric", world, ranks);
		TestHost.run("join Alex", "op Alex");

		// A second page with no first is dropped, and the next response still opens the manager.
		ChaosRanksClient.receive(RankPayloads.pages(List.of(ranks), "", 7).get(1));
		assertNull(Minecraft.getInstance().gui.screen());
		TestHost.run("Alex: /rank");
		// Highest first: r14 (98), r13 (91), and so on, with r0 (0) last.
		assertEquals(List.of(ranks).stream().sorted(Comparator.comparingInt((RankDef def) -> -def.priority))
				.map(def -> def.id).toList(), listed());
	}

	@Test
	void refusedOpenings(@TempDir Path world) throws Exception {
		TestHost.start("fabric", world, ranks(257));
		TestHost.run("join Alex", "op Alex", "join Bea vanilla", "op Bea");
		assertEquals("[to Bea] " + Lang.tr("msg.need_client").getString(), TestHost.run("Bea: /rank").trim());
		assertEquals("[to Alex] " + Lang.tr("msg.too_many_ranks").getString(), TestHost.run("Alex: /rank").trim());
		assertNull(Minecraft.getInstance().gui.screen());
		// After deop, the command is expected to be hidden from Bea entirely.
		assertEquals("[to Bea] Unknown or incomplete command", TestHost.run("deop Bea", "Bea: /rank").trim());
	}
}
