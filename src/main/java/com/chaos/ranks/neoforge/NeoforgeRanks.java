/*
 * Wires the loader-neutral mod code into NeoForge. Payload handlers are registered on the mod bus.
 * Command registration, server start, player login and chat listeners go on the game bus, each
 * delegating to RankCommand, ChaosRanks or RankChat. Client listeners are added only when running
 * on the client dist.
 */
package com.chaos.ranks.neoforge;

import com.chaos.ranks.ChaosRanks;
import com.chaos.ranks.command.RankCommand;
import com.chaos.ranks.net.RankPayloads;
import com.chaos.ranks.server.RankChat;
import com.chaos.ranks.server.RankServer;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.ServerChatEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@Mod("chaosranks")
public final class NeoforgeRanks {
    public NeoforgeRanks(IEventBus bus) {
        // Payload registration must go on the mod event bus passed to this constructor, unlike the
        // gameplay events registered below on NeoForge.EVENT_BUS.
        bus.addListener(this::payloads);

        NeoForge.EVENT_BUS.addListener(this::commands);
        NeoForge.EVENT_BUS.addListener(this::started);
        NeoForge.EVENT_BUS.addListener(this::joined);
        NeoForge.EVENT_BUS.addListener(this::chat);

        // Checking the dist first keeps NeoforgeClient, and through it the client classes, from
        // being loaded on a dedicated server.
        if (FMLEnvironment.getDist() == Dist.CLIENT) {
            NeoforgeClient.register();
        }
    }

    private void payloads(RegisterPayloadHandlersEvent event) {
        // optional(): clients without the mod can still join.
        PayloadRegistrar registrar = event.registrar("2").optional();
        // The handler goes through NeoforgeClient, so this class refers to no client-only class
        // directly.
        registrar.playToClient(RankPayloads.OpenManager.TYPE, RankPayloads.OpenManager.CODEC,
                (payload, context) -> NeoforgeClient.receive(payload));
        // Server-bound payloads from players are handed to the loader-neutral RankServer.
        registrar.playToServer(RankPayloads.Save.TYPE, RankPayloads.Save.CODEC,
                (msg, context) -> {
                    // Handling is skipped when the context has no ServerPlayer, so RankServer
                    // always receives a server-side player.
                    if (context.player() instanceof ServerPlayer serverPlayer) {
                        RankServer.save(serverPlayer, msg);
                    }
                });
        registrar.playToServer(RankPayloads.Delete.TYPE, RankPayloads.Delete.CODEC,
                (msg, context) -> {
                    if (context.player() instanceof ServerPlayer serverPlayer) {
                        RankServer.delete(serverPlayer, msg);
                    }
                });
    }

    private void commands(RegisterCommandsEvent event) {
        RankCommand.register(event.getDispatcher());
    }

    private void started(ServerStartedEvent event) {
        ChaosRanks.started(event.getServer());
    }

    private void joined(PlayerEvent.PlayerLoggedInEvent event) {
        // The login event carries a general Player, so the check ensures that only server players
        // reach ChaosRanks.joined.
        if (event.getEntity() instanceof ServerPlayer player) {
            ChaosRanks.joined(player);
        }
    }

    private void chat(ServerChatEvent event) {
        // The message returned by RankChat.decorate replaces the original chat message before it
        // is sent out.
        event.setMessage(RankChat.decorate(event.getPlayer(), event.getMessage()));
    }
}
