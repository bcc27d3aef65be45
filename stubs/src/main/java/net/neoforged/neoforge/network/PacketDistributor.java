// Stand-in for NeoForge's server-side payload sending.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class PacketDistributor {
    // Only the local client exists; a player without the mod gets nothing.
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        if (player.connection.getConnection().modded) {
            NetworkRegistry.deliver(true, payload, Minecraft.getInstance().player);
        }
    }
}
