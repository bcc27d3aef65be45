package com.chaos.ranks;

import com.chaos.ranks.rank.RankDef;
import com.google.gson.Gson;

import example.Host;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** One game per test JVM, played by the example host; each test starts a server on its own world. */
public final class TestHost {
	private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
	private static Host host;

	private TestHost() {
	}

	/** Starts the loader's game once, then a server on the world, whose store holds these ranks. */
	public static void start(String loader, Path world, RankDef... ranks) throws Exception {
		if (host == null) {
			host = new Host(loader, Path.of("target/classes"), new PrintStream(OUT, true, StandardCharsets.UTF_8));
		} else {
			host.stop();
		}
		Files.writeString(world.resolve("chaosranks.json"),
				new Gson().toJson(Map.of("ranks", List.of(ranks), "players", Map.of())));
		host.start(world);
	}

	public static String run(String... lines) {
		return capture(() -> List.of(lines).forEach(host::run));
	}

	/** What the host prints while the action runs. */
	public static String capture(Runnable action) {
		OUT.reset();
		action.run();
		return OUT.toString(StandardCharsets.UTF_8);
	}

	public static RankDef rank(String id, String label, int priority) {
		RankDef def = new RankDef();
		def.id = id;
		def.label = label;
		def.priority = priority;
		return def;
	}

	public static MinecraftServer server() {
		return Minecraft.getInstance().getSingleplayerServer();
	}

	public static ServerPlayer player(String name) {
		return server().getPlayerList().getPlayerByName(name);
	}
}
