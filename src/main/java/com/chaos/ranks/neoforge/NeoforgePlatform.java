/*
 * Implements Platform for NeoForge. It reports the loader name and sends custom payloads through
 * NeoForge's packet distributors in both directions. canSend checks the player's connection for
 * the OpenManager channel, so callers can find out whether the client accepts the payload before
 * sending it.
 */
package com.chaos.ranks.neoforge;

import com.chaos.ranks.net.RankPayloads;
import com.chaos.ranks.platform.Platform;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class NeoforgePlatform implements Platform {
    @Override
    public String name() {
        return "neoforge";
    }

    @Override
    public boolean canSend(ServerPlayer player) {
        // Checks only the OpenManager channel, which is the one payload registered for the
        // server-to-client direction.
        return NetworkRegistry.hasChannel(player.connection, RankPayloads.OpenManager.TYPE.id());
    }

    @Override
    public void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        PacketDistributor.sendToPlayer(player, payload);
    }

    @Override
    public void sendToServer(CustomPacketPayload payload) {
        // ClientPacketDistributor is a client-side class, so this method must only be called on
        // the client.
        ClientPacketDistributor.sendToServer(payload);
    }
}
