/*
 * The Fabric side of Platform: it names the loader and sends payloads through Fabric's networking
 * API, one call for each direction.
 */
package com.chaos.ranks.fabric;

import com.chaos.ranks.net.RankPayloads;
import com.chaos.ranks.platform.Platform;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class FabricPlatform implements Platform {
    @Override
    public String name() {
        return "fabric";
    }

    @Override
    public boolean canSend(ServerPlayer player) {
        // Only clients with the mod register a receiver for OpenManager.
        return ServerPlayNetworking.canSend(player, RankPayloads.OpenManager.TYPE);
    }

    /**
     * Server side: queues the payload on that player's connection.
     */
    @Override
    public void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        ServerPlayNetworking.send(player, payload);
    }

    @Override
    public void sendToServer(CustomPacketPayload payload) {
        // Client side: sends to the server on the client's current connection.
        ClientPlayNetworking.send(payload);
    }
}
