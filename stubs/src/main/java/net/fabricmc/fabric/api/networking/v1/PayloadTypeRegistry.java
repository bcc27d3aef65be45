// Stand-in for Fabric API's payload type registry: per direction, each type's codec and receiver.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry CLIENTBOUND = new PayloadTypeRegistry();
    private static final PayloadTypeRegistry SERVERBOUND = new PayloadTypeRegistry();
    private final Map<CustomPacketPayload.Type<?>, StreamCodec<? super RegistryFriendlyByteBuf, ?>> codecs = new HashMap<>();
    private final Map<CustomPacketPayload.Type<?>, BiConsumer<CustomPacketPayload, ServerPlayer>> receivers = new HashMap<>();

    public static PayloadTypeRegistry clientboundPlay() {
        return CLIENTBOUND;
    }

    public static PayloadTypeRegistry serverboundPlay() {
        return SERVERBOUND;
    }

    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        // A second codec for the same type replaces the first here; Fabric API rejects a duplicate
        // registration with an exception.
        codecs.put(type, codec);
    }

    public boolean has(CustomPacketPayload.Type<?> type) {
        return codecs.containsKey(type);
    }

    public void receiver(CustomPacketPayload.Type<?> type, BiConsumer<CustomPacketPayload, ServerPlayer> receiver) {
        receivers.put(type, receiver);
    }

    // Encodes and decodes the payload as on the wire, then hands it to the receiving side.
    public <T extends CustomPacketPayload> void deliver(T payload, ServerPlayer sender) {
        StreamCodec<? super RegistryFriendlyByteBuf, T> codec =
                (StreamCodec<? super RegistryFriendlyByteBuf, T>) codecs.get(payload.type());
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        codec.encode(buffer, payload);
        receivers.get(payload.type()).accept(codec.decode(buffer), sender);
    }
}
