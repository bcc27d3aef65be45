// Stand-in for Fabric API's server play networking; the client is the local one.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
    public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type,
            PlayPayloadHandler<T> handler) {
        PayloadTypeRegistry.serverboundPlay().receiver(type,
                (payload, player) -> handler.receive((T) payload, new Context(player.level().getServer(), player)));
    }

    public static boolean canSend(ServerPlayer player, CustomPacketPayload.Type<?> type) {
        return player.connection.getConnection().modded && PayloadTypeRegistry.clientboundPlay().has(type);
    }

    // A client without the mod gets nothing.
    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        if (player.connection.getConnection().modded) {
            // The local client's receiver runs at once, inside this call; Fabric API queues a
            // packet on this player's connection instead.
            PayloadTypeRegistry.clientboundPlay().deliver(payload, null);
        }
    }

    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public record Context(MinecraftServer server, ServerPlayer player) {
    }
}
