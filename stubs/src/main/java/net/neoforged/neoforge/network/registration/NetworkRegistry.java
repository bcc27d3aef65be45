// Stand-in for NeoForge's payload registry between the local client and the integrated server.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class NetworkRegistry {
    static final Map<Identifier, Channel<?>> CLIENTBOUND = new HashMap<>();
    static final Map<Identifier, Channel<?>> SERVERBOUND = new HashMap<>();

    public static boolean hasChannel(ServerGamePacketListenerImpl listener, Identifier id) {
        return listener.getConnection().modded && CLIENTBOUND.containsKey(id);
    }

    // Encodes and decodes the payload as on the wire, then hands it to the other side's handler.
    public static void deliver(boolean toClient, CustomPacketPayload payload, Player player) {
        (toClient ? CLIENTBOUND : SERVERBOUND).get(payload.type().id()).deliver(payload, player);
    }

    record Channel<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
            IPayloadHandler<T> handler) {
        /**
         * Runs the handler at once on the calling thread, and its context gives only the player.
         */
        void deliver(CustomPacketPayload payload, Player player) {
            RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
            codec.encode(buffer, (T) payload);
            handler.handle(codec.decode(buffer), () -> player);
        }
    }
}
