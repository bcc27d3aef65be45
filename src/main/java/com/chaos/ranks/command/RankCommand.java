/*
 * Registers the Brigadier /rank command tree for sources at gamemaster permission level. The bare
 * command opens the rank manager for the executing player. The give, remove and delete subcommands
 * edit rank assignments and definitions in RankStore directly. Each of those handlers writes to
 * RankStore first, then calls RankTeams.sync on the server, then sends a success message with the
 * broadcast flag set. A StorageException stops the handler before the sync and is reported as a
 * localized command error.
 */
package com.chaos.ranks.command;

import com.chaos.ranks.Lang;
import com.chaos.ranks.badge.BadgeRenderer;
import com.chaos.ranks.rank.RankDef;
import com.chaos.ranks.rank.RankStore;
import com.chaos.ranks.rank.RankTeams;
import com.chaos.ranks.server.RankServer;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.entity.Entity;

/** /rank opens the manager; /rank give/remove/delete change ranks directly. */
public final class RankCommand {
    private RankCommand() {}

    /**
     * Error factory used by rank(); the rank id that was not found is passed into the localized
     * message.
     */
    private static final DynamicCommandExceptionType UNKNOWN_RANK =
            new DynamicCommandExceptionType(id -> Lang.tr("msg.unknown_rank", id));

    /**
     * Suggestions are built from RankStore.ranks() each time completion is asked for, so ranks
     * added or deleted later show up without registering the command again.
     */
    private static final SuggestionProvider<CommandSourceStack> RANKS = (ctx, builder) ->
            SharedSuggestionProvider.suggest(RankStore.ranks().stream().map(d -> d.id), builder);

    /**
     * The requires() check sits on the root literal, so every subcommand, including the bare form,
     * inherits the gamemaster permission requirement.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("rank")
                .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
                // /rank alone opens the manager for the executing player.
                .executes(ctx -> {
                    // getPlayerOrException throws a command error for non-player sources such as
                    // the console, so only players can use the bare form.
                    RankServer.open(ctx.getSource().getPlayerOrException(), "");
                    return 1;
                })
                .then(Commands.literal("give")
                        .then(Commands.argument("targets", EntityArgument.players())
                                .then(Commands.argument("rank", StringArgumentType.word())
                                        .suggests(RANKS).executes(RankCommand::give))))
                .then(Commands.literal("remove")
                        .then(Commands.argument("targets", EntityArgument.players())
                                .executes(RankCommand::remove)))
                .then(Commands.literal("delete")
                        .then(Commands.argument("rank", StringArgumentType.word())
                                .suggests(RANKS).executes(RankCommand::delete))));
    }

    private static RankDef rank(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        String id = StringArgumentType.getString(ctx, "rank");
        RankDef def = RankStore.get(id);
        if (def == null) {
            throw UNKNOWN_RANK.create(id);
        }
        return def;
    }

    /**
     * The rank is resolved before the targets, so an unknown rank fails even when the selector
     * matches players. The result is the number of players affected, for example 3 for a selector
     * that matches three players.
     */
    private static int give(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        RankDef def = rank(ctx);
        Collection<ServerPlayer> targets = EntityArgument.getPlayers(ctx, "targets");
        try {
            // All target UUIDs go to RankStore in a single assignAll call rather than one call per
            // player.
            RankStore.assignAll(targets.stream().map(Entity::getUUID).toList(), def.id);
        } catch (RankStore.StorageException e) {
            // The storage exception's details are not passed on; only a generic localized error
            // reaches the sender, and the sync and success message are skipped.
            throw new SimpleCommandExceptionType(Lang.tr("msg.storage_error")).create();
        }
        // Sync runs only after the store write has succeeded, so teams are rebuilt after the
        // assignment change.
        RankTeams.sync(ctx.getSource().getServer());
        ctx.getSource().sendSuccess(() -> Lang.tr("msg.given", BadgeRenderer.build(def), targets.size()), true);
        return targets.size();
    }

    private static int remove(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        Collection<ServerPlayer> targets = EntityArgument.getPlayers(ctx, "targets");
        try {
            // Passing null as the rank id to assignAll is how this handler clears the targets'
            // ranks.
            RankStore.assignAll(targets.stream().map(Entity::getUUID).toList(), null);
        } catch (RankStore.StorageException e) {
            throw new SimpleCommandExceptionType(Lang.tr("msg.storage_error")).create();
        }
        RankTeams.sync(ctx.getSource().getServer());
        ctx.getSource().sendSuccess(() -> Lang.tr("msg.removed", targets.size()), true);
        return targets.size();
    }

    /**
     * Removes the rank definition itself rather than a player's assignment, and returns 1 on
     * success.
     */
    private static int delete(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        RankDef def = rank(ctx);
        try {
            RankStore.delete(def.id);
        } catch (RankStore.StorageException e) {
            throw new SimpleCommandExceptionType(Lang.tr("msg.storage_error")).create();
        }
        RankTeams.sync(ctx.getSource().getServer());
        // The message uses def.id, which was looked up before the deletion.
        ctx.getSource().sendSuccess(() -> Lang.tr("msg.deleted", def.id), true);
        return 1;
    }
}
