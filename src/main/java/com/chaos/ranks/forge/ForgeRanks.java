/*
 * Entry point that Forge constructs for the chaosranks mod. The constructor registers the network
 * channel first, then hooks command registration, server start, player login and chat onto the
 * shared RankCommand, ChaosRanks and RankChat code. Client-side hooks are added only on the client
 * distribution. Each handler only forwards event data.
 */
package com.chaos.ranks.forge;

import com.chaos.ranks.ChaosRanks;
import com.chaos.ranks.command.RankCommand;
import com.chaos.ranks.server.RankChat;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLEnvironment;

@Mod("chaosranks")
public final class ForgeRanks {
    public ForgeRanks() {
        ForgeNetwork.register();
        RegisterCommandsEvent.BUS.addListener(this::commands);
        ServerStartedEvent.BUS.addListener(this::started);
        PlayerEvent.PlayerLoggedInEvent.BUS.addListener(this::joined);
        ServerChatEvent.BUS.addListener(this::chat);
        // Keeps client-only listeners off a dedicated server.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            ForgeClient.register();
        }
    }

    private void commands(RegisterCommandsEvent event) {
        RankCommand.register(event.getDispatcher());
    }

    private void started(ServerStartedEvent event) {
        ChaosRanks.started(event.getServer());
    }

    private void joined(PlayerEvent.PlayerLoggedInEvent event) {
        // Only ServerPlayer logins are passed on, and the pattern binds the cast.
        if (event.getEntity() instanceof ServerPlayer player) {
            ChaosRanks.joined(player);
        }
    }

    private void chat(ServerChatEvent event) {
        // The text returned by RankChat.decorate replaces the event's chat message.
        event.setMessage(RankChat.decorate(event.getPlayer(), event.getMessage()));
    }
}
