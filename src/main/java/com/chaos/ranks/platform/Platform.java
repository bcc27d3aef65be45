/*
 * Loader-specific operations the common code calls: the loader's name, whether a player's client
 * can take the payloads, and sending in either direction.
 */
package com.chaos.ranks.platform;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public interface Platform {
    String name();

    boolean canSend(ServerPlayer player);

    void sendToPlayer(ServerPlayer player, CustomPacketPayload payload);

    void sendToServer(CustomPacketPayload payload);
}
