// Stand-in for Forge's simple channel between the local client and the integrated server.
package net.minecraftforge.network;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.network.CustomPayloadEvent;

public final class SimpleChannel {
    private final Map<Class<?>, MessageBuilder<?>> messages = new HashMap<>();

    public <T> MessageBuilder<T> messageBuilder(Class<T> type, NetworkDirection direction) {
        return new MessageBuilder<>(type);
    }

    // The stand-in sends by message class, so the index is not needed.
    public <T> MessageBuilder<T> messageBuilder(Class<T> type, int index, NetworkDirection direction) {
        return messageBuilder(type, direction);
    }

    public void build() {
    }

    public boolean isRemotePresent(Connection connection) {
        return connection.modded;
    }

    // Encodes and decodes the message as on the wire; a client without the mod gets nothing.
    public void send(Object message, PacketDistributor.PacketTarget target) {
        ServerPlayer player = target.player();
        if (player != null && !isRemotePresent(player.connection.getConnection())) {
            return;
        }
        MessageBuilder<Object> entry = (MessageBuilder<Object>) messages.get(message.getClass());
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        entry.encoder.accept(message, buffer);
        entry.consumer.accept(entry.decoder.apply(buffer), new CustomPayloadEvent.Context(
                player == null ? Minecraft.getInstance().getConnection().getConnection().player : null));
    }

    public final class MessageBuilder<T> {
        private final Class<T> type;
        private BiConsumer<T, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, T> decoder;
        private BiConsumer<T, CustomPayloadEvent.Context> consumer;

        MessageBuilder(Class<T> type) {
            this.type = type;
        }

        public MessageBuilder<T> encoder(BiConsumer<T, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<T> decoder(Function<FriendlyByteBuf, T> decoder) {
            this.decoder = decoder;
            return this;
        }

        // The stand-in has one thread, so the consumer runs at once.
        public MessageBuilder<T> consumerMainThread(BiConsumer<T, CustomPayloadEvent.Context> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            messages.put(type, this);
        }
    }
}
