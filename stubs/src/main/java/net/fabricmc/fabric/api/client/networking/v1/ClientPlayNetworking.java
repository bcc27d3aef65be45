// Stand-in for Fabric API's client play networking; the server is the integrated one.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class ClientPlayNetworking {
    public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type,
            PlayPayloadHandler<T> handler) {
        PayloadTypeRegistry.clientboundPlay().receiver(type,
                (payload, sender) -> handler.receive((T) payload, new Context(Minecraft.getInstance())));
    }

    public static void send(CustomPacketPayload payload) {
        // The server receiver runs at once, inside this call; Fabric API instead sends a packet
        // that the server handles later.
        PayloadTypeRegistry.serverboundPlay().deliver(payload,
                Minecraft.getInstance().getConnection().getConnection().player);
    }

    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public record Context(Minecraft client) {
    }
}
