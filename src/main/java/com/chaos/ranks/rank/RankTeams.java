package com.chaos.ranks.rank;

import com.chaos.ranks.badge.BadgeRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ServerScoreboard;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.scores.PlayerTeam;

import org.jetbrains.annotations.Nullable;

/**
 * Keeps one scoreboard team per rank, each carrying the rank's badge as its
 * player prefix, so the tab list and name tags show the badge.
 *
 * Team names are sorted by priority (higher priority -> earlier team name ->
 * shown first), so "highest rank first" follows from the alphabetical
 * ordering of team names.
 */
public final class RankTeams {

    public static final String PREFIX = "chaosrank_";

    private RankTeams() {
    }

    public static void sync(MinecraftServer server) {
        sync(server, null);
    }

    /**
     * @param joining a player that may not be in the server's player list yet,
     *                so they get their team immediately.
     */
    public static void sync(MinecraftServer server, @Nullable ServerPlayer joining) {
        ServerScoreboard board = server.getScoreboard();
        Map<String, PlayerTeam> wanted = new HashMap<>();

        for (RankDef rank : RankStore.ranks()) {
            String name = teamName(rank);
            PlayerTeam team = board.getPlayerTeam(name);
            // An existing team is reused, so its members and settings stay attached.
            if (team == null) {
                team = board.addPlayerTeam(name);
            }
            team.setDisplayName(Component.literal(rank.label).setStyle(rank.nameStyle()));
            team.setPlayerPrefix(BadgeRenderer.build(rank).append(Component.literal(" ")));
            wanted.put(rank.id, team);
        }

        // Iterate a copy, because removing a team changes the scoreboard's team collection.
        for (PlayerTeam team : List.copyOf(board.getPlayerTeams())) {
            // Only this mod's prefixed teams are removed. A rank whose priority changed gets a new
            // team name, so its old team ends up here.
            if (team.getName().startsWith(PREFIX) && !wanted.containsValue(team)) {
                board.removePlayerTeam(team);
            }
        }

        // A copy, so the joining player can be added without touching the server's own list.
        List<ServerPlayer> players = new ArrayList<>(server.getPlayerList().getPlayers());
        if (joining != null && !players.contains(joining)) {
            players.add(joining);
        }
        for (ServerPlayer player : players) {
            String name = player.getScoreboardName();
            RankDef rank = RankStore.rankOf(player);
            PlayerTeam current = board.getPlayersTeam(name);
            PlayerTeam target = rank != null ? wanted.get(rank.id) : null;
            if (target != null) {
                // The player is re-added only when they are not already in the target team.
                if (current != target) {
                    board.addPlayerToTeam(name, target);
                }
            } else if (current != null && current.getName().startsWith(PREFIX)) {
                board.removePlayerFromTeam(name, current);
            }
        }
    }

    private static String teamName(RankDef rank) {
        // Priority is clamped to 0..99 and inverted into two digits, so priority 99 gives "00" and
        // priority 5 gives "94". Higher ranks then sort first alphabetically. Priorities outside
        // the range share the end values.
        int order = 99 - Math.max(0, Math.min(99, rank.priority));
        return PREFIX + String.format("%02d", order) + "_" + rank.id;
    }
}
