/*
 * Rank manager payloads are passed on the client thread to one shared assembler, which returns
 * null until a full rank list is ready. A finished list updates an open manager screen or opens a
 * new one. A disconnect or any failure while handling a payload clears the assembler.
 */
package com.chaos.ranks.client;

import com.chaos.ranks.ChaosRanks;
import com.chaos.ranks.net.RankPayloads;
import com.chaos.ranks.rank.RankDef;

import java.util.List;

import net.minecraft.client.Minecraft;

public final class ChaosRanksClient {
	private static final RankPayloads.Assembler ASSEMBLER = new RankPayloads.Assembler();

	private ChaosRanksClient() {
	}

	public static void disconnected() {
		ASSEMBLER.clear();
	}

	public static void receive(RankPayloads.OpenManager payload) {
		Minecraft client = Minecraft.getInstance();
		client.execute(() -> {
			try {
				List<RankDef> ranks = ASSEMBLER.accept(payload);
				if (ranks == null) {
					return;
				}
				if (client.gui.screen() instanceof RankManagerScreen screen) {
					screen.update(ranks, payload.selectId(), payload.revision());
				} else {
					client.gui.setScreen(new RankManagerScreen(ranks, payload.selectId(), payload.revision()));
				}
			} catch (Exception e) {
				ASSEMBLER.clear();
				ChaosRanks.LOGGER.warn("Invalid rank manager response", e);
			}
		});
	}

	public static void tick() {
		if (SelfTest.enabled()) {
			SelfTest.tick(Minecraft.getInstance());
		}
	}
}
