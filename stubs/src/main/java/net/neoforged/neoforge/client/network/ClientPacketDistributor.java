// Stand-in for NeoForge's client-side payload sending.
package net.neoforged.neoforge.client.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

/**
 * Hands the payload straight to the server handler at once, with no connection.
 */
public final class ClientPacketDistributor {
    public static void sendToServer(CustomPacketPayload payload) {
        NetworkRegistry.deliver(false, payload, Minecraft.getInstance().getConnection().getConnection().player);
    }
}
