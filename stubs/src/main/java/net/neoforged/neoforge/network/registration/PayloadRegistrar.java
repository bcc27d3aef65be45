// Stand-in for NeoForge's payload registrar.
package net.neoforged.neoforge.network.registration;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class PayloadRegistrar {
    // Unmodded clients never get payloads in the stand-in, so optional changes nothing.
    public PayloadRegistrar optional() {
        return this;
    }

    /**
     * Returns void here, whereas NeoForge's registrar returns itself so registrations can be
     * chained; playToServer below differs the same way.
     */
    public <T extends CustomPacketPayload> void playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        NetworkRegistry.CLIENTBOUND.put(type.id(), new NetworkRegistry.Channel<>(codec, handler));
    }

    public <T extends CustomPacketPayload> void playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        NetworkRegistry.SERVERBOUND.put(type.id(), new NetworkRegistry.Channel<>(codec, handler));
    }
}
