/*
 * Keeps the ranks, and each player's assigned rank id, in one JSON file in the world folder.
 * load() resets the state for a server and reads the file; a bad file leaves an empty, read-only
 * store. Each change copies the current Data, edits the copy, writes it, and only then swaps it in
 * and bumps revision, so readers never see a half-applied change. Callers use the revision to
 * refuse edits that were built against an older state.
 */
package com.chaos.ranks.rank;

import com.chaos.ranks.ChaosRanks;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.NameAndId;
import net.minecraft.world.level.storage.LevelResource;

import org.jetbrains.annotations.Nullable;

/** The server's ranks and holders, in the world folder. A change builds a new state, writes it, then commits it. */
public final class RankStore {

    private static final String FILE = "chaosranks.json";
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    /**
     * Set by load(), and commit writes to it, so load must run before any change.
     */
    private static Path file;
    // Volatile: in singleplayer the client thread reads what the server thread commits.
    private static volatile Data data = new Data();
    private static volatile long revision;
    private static boolean writable;

    private RankStore() {
    }

    /**
     * The shape Gson reads and writes: ranks in store order, and players mapping a UUID to a rank
     * id.
     */
    private static final class Data {
        List<RankDef> ranks = new ArrayList<>();
        Map<UUID, String> players = new HashMap<>();
    }

    public static final class StorageException extends RuntimeException {
        StorageException(String message, @Nullable Throwable cause) {
            super(message, cause);
        }
    }

    public static void load(MinecraftServer server) {
        file = server.getWorldPath(LevelResource.ROOT).resolve(FILE);
        data = new Data();
        writable = true;
        // Bumped on every load, so a revision a client received before a reload is stale
        // afterwards.
        revision++;
        if (!Files.exists(file)) {
            return;
        }
        try (Reader in = Files.newBufferedReader(file)) {
            Data read = GSON.fromJson(in, Data.class);
            // Gson gives null for an empty file, and an explicit null in the JSON sets a field to
            // null, so each case is checked; any of these counts as a parse failure.
            if (read == null || read.ranks == null || read.players == null || read.ranks.contains(null)) {
                throw new JsonParseException("incomplete store");
            }
            data = read;
        } catch (Exception e) {
            // Not writable, so nothing overwrites the file before someone mends it.
            ChaosRanks.LOGGER.error("Could not read {}, ranks are read-only", file, e);
            writable = false;
        }
    }

    public static boolean writable() {
        return writable;
    }

    public static long revision() {
        return revision;
    }

    /**
     * For example, a client that last saw revision 3 is refused once another save has made it 4.
     */
    public static void requireRevision(long expected) {
        if (expected != revision) {
            throw new IllegalStateException("Stale revision " + expected);
        }
    }

    /**
     * A read-only view of the current list. A later commit swaps in a new list, so a view taken
     * earlier keeps showing the old state.
     */
    public static List<RankDef> ranks() {
        return Collections.unmodifiableList(data.ranks);
    }

    public static @Nullable RankDef get(@Nullable String id) {
        for (RankDef def : data.ranks) {
            if (def.id.equals(id)) {
                return def;
            }
        }
        return null;
    }

    /**
     * Tries the player's own assignment first, then the best opRank for operators, then the best
     * defaultRank, and returns null if none applies. An assigned id that names no rank falls
     * through to the next step.
     */
    public static @Nullable RankDef rankOf(ServerPlayer player) {
        RankDef own = get(data.players.get(player.getUUID()));
        if (own != null) {
            return own;
        }
        if (player.level().getServer().getPlayerList().isOp(new NameAndId(player.getGameProfile()))) {
            RankDef op = best(def -> def.opRank);
            if (op != null) {
                return op;
            }
        }
        return best(def -> def.defaultRank);
    }

    private static @Nullable RankDef best(Predicate<RankDef> filter) {
        // On equal priority the first in store order wins.
        return data.ranks.stream().filter(filter).max(Comparator.comparingInt(def -> def.priority)).orElse(null);
    }

    /**
     * Example: "VIP Gold!" becomes vip_gold, and if that is taken, vip_gold_2, vip_gold_3 and so
     * on. The original id counts as free, so a rank saved under its own id keeps that id.
     */
    public static String freeId(String base, @Nullable String original) {
        String id = base.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "_").replaceAll("^_|_$", "");
        if (id.isEmpty()) {
            id = "rank";
        }
        String free = id;
        for (int n = 2; !free.equals(original) && get(free) != null; n++) {
            free = id + "_" + n;
        }
        return free;
    }

    public static void put(RankDef def) {
        put(get(def.id) != null ? def.id : null, def);
    }

    /**
     * If no rank's id equals original (including when original is null), def is appended. On a
     * replace, players holding original move to def's id. If several ranks share original, the
     * last one is replaced.
     */
    public static void put(@Nullable String original, RankDef def) {
        Data next = next();
        int at = -1;
        for (int i = 0; i < next.ranks.size(); i++) {
            if (next.ranks.get(i).id.equals(original)) {
                at = i;
            }
        }
        if (at < 0) {
            next.ranks.add(def);
        } else {
            next.ranks.set(at, def);
            next.players.replaceAll((player, id) -> original.equals(id) ? def.id : id);
        }
        commit(next);
    }

    public static void delete(String id) {
        Data next = next();
        next.ranks.removeIf(def -> def.id.equals(id));
        // The players who held the deleted id lose their assignment and fall back through rankOf.
        next.players.values().removeIf(id::equals);
        commit(next);
    }

    public static void assign(UUID player, @Nullable String id) {
        assignAll(List.of(player), id);
    }

    /**
     * A null id removes the assignment of each listed player. The whole batch is committed as one
     * write.
     */
    public static void assignAll(List<UUID> players, @Nullable String id) {
        Data next = next();
        for (UUID player : players) {
            if (id == null) {
                next.players.remove(player);
            } else {
                next.players.put(player, id);
            }
        }
        commit(next);
    }

    /**
     * The lists and the map are new, but the RankDef objects in them are the ones already stored.
     */
    private static Data next() {
        Data next = new Data();
        next.ranks.addAll(data.ranks);
        next.players.putAll(data.players);
        return next;
    }

    private static void commit(Data next) {
        // Checked before anything is written, so a read-only store leaves both the file and memory
        // unchanged.
        if (!writable) {
            throw new StorageException("Rank store is read-only", null);
        }
        // The whole file goes to a temporary file first, so a crash never leaves half a store.
        Path tmp = file.resolveSibling(FILE + ".tmp");
        try {
            Files.writeString(tmp, GSON.toJson(next));
            Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            throw new StorageException("Could not write " + file, e);
        }
        // Memory and revision change only after the move succeeds; on an IOException the old state
        // stays.
        data = next;
        revision++;
    }
}
