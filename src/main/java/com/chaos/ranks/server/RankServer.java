/*
 * Serves a player's rank manager screen: opening it, saving a rank and deleting one. Each entry
 * point first checks the gamemaster command permission and returns silently without it. Save and
 * delete also require writable storage and a revision matching the store's, so edits made against
 * an outdated view are rejected. After a successful write the scoreboard teams are resynced and
 * the manager is reopened, sending fresh pages that carry the new revision. Failures reach the
 * player as red translated messages.
 */
package com.chaos.ranks.server;

import com.chaos.ranks.ChaosRanks;
import com.chaos.ranks.Lang;
import com.chaos.ranks.net.RankPayloads;
import com.chaos.ranks.platform.Services;
import com.chaos.ranks.rank.RankDef;
import com.chaos.ranks.rank.RankStore;
import com.chaos.ranks.rank.RankTeams;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;

/** Manager open/save/delete flows. Permission: gamemaster commands. */
public final class RankServer {

    private static final int PERMISSION = 2;

    private RankServer() {
    }

    public static void open(ServerPlayer player, String selectId) {
        if (!player.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER)) {
            return;
        }
        if (!RankStore.writable()) {
            error(player, "msg.storage_error");
            return;
        }
        if (!Services.PLATFORM.canSend(player)) {
            player.sendSystemMessage(Lang.tr("msg.need_client").withStyle(ChatFormatting.RED));
            return;
        }
        List<RankDef> ranks = new ArrayList<>(RankStore.ranks());
        // Highest priority first, so the pages list the top ranks before the lower ones.
        ranks.sort((a, b) -> Integer.compare(b.priority, a.priority));
        try {
            // Packing into pages throws IllegalArgumentException when the ranks don't fit, which
            // the catch below turns into a message.
            for (RankPayloads.OpenManager page
                    : RankPayloads.pages(ranks, selectId, RankStore.revision())) {
                Services.PLATFORM.sendToPlayer(player, page);
            }
        } catch (IllegalArgumentException e) {
            // The ranks could not be packed into pages: report it to the player.
            error(player, "msg.too_many_ranks");
        }
    }

    public static void save(ServerPlayer player, RankPayloads.Save payload) {
        if (!player.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER)) {
            return;
        }
        // The revision is checked before the payload is decoded, so a stale editor is rejected
        // without touching its rank data.
        if (!checkRevision(player, payload.revision())) {
            return;
        }
        RankDef incoming;
        try {
            incoming = payload.rank();
            // Decoding or sanitizing may throw; any exception rejects the rank as invalid.
            incoming.sanitize();
        } catch (Exception e) {
            ChaosRanks.LOGGER.warn("Rango inválido de {}", player.getScoreboardName(), e);
            error(player, "msg.invalid_rank");
            return;
        }
        // A badge needs a label or an icon, otherwise it would render as nothing.
        if (incoming.label.isBlank() && incoming.icon == null) {
            player.sendSystemMessage(Lang.tr("msg.empty_badge").withStyle(ChatFormatting.RED));
            return;
        }
        // An empty original id means a new rank; a non-empty one names an existing rank, which
        // must still exist.
        String original = payload.originalId().isEmpty() ? null : payload.originalId();
        if (original != null && RankStore.get(original) == null) {
            error(player, "msg.stale_editor");
            return;
        }
        // The id is derived from the label, falling back to the icon for an icon-only badge.
        incoming.id = RankStore.freeId(incoming.label.isEmpty() ? incoming.icon : incoming.label,
                original);
        try {
            RankStore.put(original, incoming);
        } catch (RankStore.StorageException e) {
            ChaosRanks.LOGGER.error("Rank save failed", e);
            error(player, "msg.storage_error");
            return;
        }
        // Teams are resynced so tab list prefixes and team membership reflect the change, then the
        // manager reopens with the saved rank selected.
        RankTeams.sync(player.level().getServer());
        open(player, incoming.id);
    }

    private static void error(ServerPlayer player, String key) {
        player.sendSystemMessage(Lang.tr(key).withStyle(ChatFormatting.RED));
    }

    private static boolean checkRevision(ServerPlayer player, long expected) {
        if (!RankStore.writable()) {
            error(player, "msg.storage_error");
            return false;
        }
        try {
            RankStore.requireRevision(expected);
            return true;
        } catch (IllegalStateException e) {
            error(player, "msg.stale_editor");
            return false;
        }
    }

    public static void delete(ServerPlayer player, RankPayloads.Delete payload) {
        String id = payload.id();
        // A missing rank or missing permission ends the request with no message.
        if (!player.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER)
                || !checkRevision(player, payload.revision()) || RankStore.get(id) == null) {
            return;
        }
        try {
            RankStore.delete(id);
        } catch (RankStore.StorageException e) {
            ChaosRanks.LOGGER.error("Rank delete failed", e);
            error(player, "msg.storage_error");
            return;
        }
        RankTeams.sync(player.level().getServer());
        open(player, "");
    }
}
