// Stand-in for the game's command source: a player, or the console when the player is null.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionSet;

import java.util.function.Supplier;

public record CommandSourceStack(MinecraftServer server, ServerPlayer player) {
    public MinecraftServer getServer() {
        return server;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException(() -> "A player is required to run this command here");
        }
        return player;
    }

    public PermissionSet permissions() {
        return player == null ? permission -> true : player.permissions();
    }

    public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) {
        // broadcastToOps is ignored here; when it is true, the game also relays the message to
        // other operators.
        if (player == null) {
            server.sendSystemMessage(message.get());
        } else {
            player.sendSystemMessage(message.get());
        }
    }
}
