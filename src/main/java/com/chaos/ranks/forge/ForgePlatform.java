/*
 * Implements Platform for Forge: sending to one player or to the server both go through
 * ForgeNetwork.CHANNEL, and canSend asks that channel whether the player's connection has it.
 */
package com.chaos.ranks.forge;

import com.chaos.ranks.platform.Platform;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;

public final class ForgePlatform implements Platform {
    @Override
    public String name() {
        return "forge";
    }

    @Override
    public boolean canSend(ServerPlayer player) {
        // Needed because the channel is optional, so a connected client may lack it.
        return ForgeNetwork.CHANNEL.isRemotePresent(player.connection.getConnection());
    }

    @Override
    public void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        ForgeNetwork.CHANNEL.send(payload, PacketDistributor.PLAYER.with(player));
    }

    @Override
    public void sendToServer(CustomPacketPayload payload) {
        ForgeNetwork.CHANNEL.send(payload, PacketDistributor.SERVER.noArg());
    }
}
