/*
 * Drives rank storage through commands and editor saves on a TestHost server: assignments and
 * deletions persist, a rename keeps its holders, operator and default ranks apply when nothing is
 * assigned, bad edits are refused, and an unreadable store file turns storage read-only. Several
 * checks call RankStore.load first, so they read what was reloaded from the world folder.
 */
package com.chaos.ranks.rank;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.chaos.ranks.Lang;
import com.chaos.ranks.TestHost;
import com.chaos.ranks.net.RankPayloads;
import com.chaos.ranks.server.RankServer;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RankStoreTest {
	@Test
	void commandsAreStoredInTheWorld(@TempDir Path world) throws Exception {
		TestHost.start("fabric", world, TestHost.rank("vip", "VIP", 40), TestHost.rank("staff", "STAFF", 80));
		// @a gives vip to both players, then Bea's rank is replaced by staff.
		TestHost.run("join Alex", "join Bea vanilla", "/rank give @a vip", "/rank give Bea staff");
		RankStore.load(TestHost.server());
		assertEquals("vip", RankStore.rankOf(TestHost.player("Alex")).id);
		assertEquals("staff", RankStore.rankOf(TestHost.player("Bea")).id);

		// Deleting staff is expected to clear Bea's rank as well, leaving one rank.
		TestHost.run("/rank remove Alex", "/rank delete staff");
		RankStore.load(TestHost.server());
		assertNull(RankStore.rankOf(TestHost.player("Alex")));
		assertNull(RankStore.rankOf(TestHost.player("Bea")));
		assertEquals(1, RankStore.ranks().size());
	}

	@Test
	void renameKeepsItsHolders(@TempDir Path world) throws Exception {
		TestHost.start("fabric", world, TestHost.rank("owner", "OWNER", 99), TestHost.rank("jefe", "JEFE", 1));
		TestHost.run("join Alex", "op Alex", "/rank give Alex owner");
		RankDef renamed = RankStore.get("owner").copy();
		// The rank is saved under its old id, owner, with a label equal to another rank's id.
		renamed.label = "jefe";
		RankServer.save(TestHost.player("Alex"), new RankPayloads.Save(renamed, "owner", RankStore.revision()));

		// The label is cleaned and "jefe" is taken by another rank.
		assertEquals("JEFE", RankStore.get("jefe_2").label);
		assertEquals("jefe_2", RankStore.rankOf(TestHost.player("Alex")).id);
		// jefe_2 keeps owner's priority 99, above jefe's 1, so it is expected first.
		assertEquals("jefe_2", RankStore.ranks().get(0).id);
		assertNull(RankStore.get("owner"));
	}

	@Test
	void operatorAndDefaultRanks(@TempDir Path world) throws Exception {
		RankDef member = TestHost.rank("member", "MEMBER", 1), veteran = TestHost.rank("veteran", "VET", 5);
		RankDef mod = TestHost.rank("mod", "MOD", 70), admin = TestHost.rank("admin", "ADMIN", 90);
		member.defaultRank = veteran.defaultRank = mod.opRank = admin.opRank = true;
		TestHost.start("fabric", world, member, veteran, admin, mod);
		TestHost.run("join Alex");
		ServerPlayer alex = TestHost.player("Alex");
		// Nothing is assigned, so the higher default rank, veteran (5 over 1), is expected.
		assertEquals("veteran", RankStore.rankOf(alex).id);
		TestHost.run("op Alex");
		// As an operator, Alex is expected to get admin (90) over mod (70) and over the defaults.
		assertEquals("admin", RankStore.rankOf(alex).id);
		TestHost.run("/rank give Alex member");
		// An assigned rank wins even at priority 1.
		assertEquals("member", RankStore.rankOf(alex).id);
		TestHost.run("/rank delete member");
		assertEquals("admin", RankStore.rankOf(alex).id);
	}

	@Test
	void staleAndInvalidEditsAreRefused(@TempDir Path world) throws Exception {
		TestHost.start("fabric", world, TestHost.rank("vip", "VIP", 40));
		TestHost.run("join Alex", "op Alex");
		ServerPlayer alex = TestHost.player("Alex");
		RankDef edit = RankStore.get("vip").copy();
		// The revision is read before the /rank give below changes the store, so the first save is
		// expected to be stale.
		long revision = RankStore.revision();
		TestHost.run("/rank give Alex vip");

		edit.label = "VIP2";
		assertEquals(refusal("msg.stale_editor"), save(alex, edit, revision));
		edit.icon = "unknown";
		assertEquals(refusal("msg.invalid_rank"), save(alex, edit, RankStore.revision()));
		// The bad icon is cleared, so this refusal comes only from the é label.
		edit.icon = null;
		edit.label = "é";
		assertEquals(refusal("msg.empty_badge"), save(alex, edit, RankStore.revision()));
		assertEquals("VIP", RankStore.get("vip").label);
	}

	private static String refusal(String key) {
		return "[to Alex] " + Lang.tr(key).getString();
	}

	/**
	 * Passes the rank's own id as the previous id, so nothing is renamed, and returns the trimmed
	 * output captured during the save.
	 */
	private static String save(ServerPlayer player, RankDef rank, long revision) {
		return TestHost.capture(() -> RankServer.save(player, new RankPayloads.Save(rank, rank.id, revision))).trim();
	}

	@Test
	void unreadableStoreIsReadOnly(@TempDir Path world) throws Exception {
		TestHost.start("fabric", world);
		Files.writeString(world.resolve("chaosranks.json"), "{\"ranks\": [");
		RankStore.load(TestHost.server());
		TestHost.run("join Alex", "op Alex");

		assertFalse(RankStore.writable());
		assertTrue(TestHost.run("/rank remove Alex").contains(Lang.tr("msg.storage_error").getString()));
		assertTrue(TestHost.run("Alex: /rank").contains(Lang.tr("msg.storage_error").getString()));
		assertEquals("{\"ranks\": [", Files.readString(world.resolve("chaosranks.json")));
	}
}
