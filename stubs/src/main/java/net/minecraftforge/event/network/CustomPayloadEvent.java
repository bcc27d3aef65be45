// Stand-in for Forge's custom payload event, for its handler context.
package net.minecraftforge.event.network;

import net.minecraft.server.level.ServerPlayer;

public final class CustomPayloadEvent {
    public static final class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        // The sending player on the server; null on the client.
        public ServerPlayer getSender() {
            return sender;
        }
    }
}
