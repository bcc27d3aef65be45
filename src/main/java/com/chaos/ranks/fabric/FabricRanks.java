/*
 * Sets up the server side on mod load by registering the three payload codecs, routing save and
 * delete packets to RankServer through the server's task executor, and hooking command
 * registration, server start, player join and chat styling into RankCommand, ChaosRanks and
 * RankChat.
 */
package com.chaos.ranks.fabric;

import com.chaos.ranks.ChaosRanks;
import com.chaos.ranks.command.RankCommand;
import com.chaos.ranks.net.RankPayloads;
import com.chaos.ranks.server.RankChat;
import com.chaos.ranks.server.RankServer;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.message.v1.ServerMessageDecoratorEvent;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

public final class FabricRanks implements ModInitializer {

    @Override
    public void onInitialize() {
        // payload types
        PayloadTypeRegistry.clientboundPlay().register(RankPayloads.OpenManager.TYPE, RankPayloads.OpenManager.CODEC);
        // Save and delete travel from client to server, so they are registered as serverbound, and
        // before the receivers below that use their types.
        PayloadTypeRegistry.serverboundPlay().register(RankPayloads.Save.TYPE, RankPayloads.Save.CODEC);
        PayloadTypeRegistry.serverboundPlay().register(RankPayloads.Delete.TYPE, RankPayloads.Delete.CODEC);

        // server receivers
        ServerPlayNetworking.registerGlobalReceiver(RankPayloads.Save.TYPE,
                (p, c) -> c.server().execute(() -> RankServer.save(c.player(), p)));
        // Like save, the delete is queued through server().execute rather than handled inline.
        ServerPlayNetworking.registerGlobalReceiver(RankPayloads.Delete.TYPE,
                (p, c) -> c.server().execute(() -> RankServer.delete(c.player(), p)));

        // events
        CommandRegistrationCallback.EVENT.register((d, r, e) -> RankCommand.register(d));
        ServerLifecycleEvents.SERVER_STARTED.register(ChaosRanks::started);
        // Only the joining player is passed on; the sender and server arguments are dropped.
        ServerPlayConnectionEvents.JOIN.register((h, s, server) -> ChaosRanks.joined(h.player));
        // RankChat.decorate runs in the styling phase of message decoration.
        ServerMessageDecoratorEvent.EVENT.register(ServerMessageDecoratorEvent.STYLING_PHASE, RankChat::decorate);
    }
}
