package com.chaos.ranks;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public final class Lang {
	private static final Map<String, String> ENGLISH = load();

	private Lang() {
	}

	/**
	 * The server's messages reach players without the mod too, whose game has no such key, so the
	 * English text goes along as the fallback.
	 */
	public static MutableComponent tr(String key, Object... args) {
		key = "chaosranks." + key;
		return Component.translatableWithFallback(key, ENGLISH.get(key), args);
	}

	public static Component yesNo(boolean value) {
		return tr(value ? "yes" : "no");
	}

	@SuppressWarnings("unchecked")
	private static Map<String, String> load() {
		try (Reader in = new InputStreamReader(Lang.class.getResourceAsStream("/assets/chaosranks/lang/en_us.json"),
				StandardCharsets.UTF_8)) {
			return new Gson().fromJson(in, Map.class);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
