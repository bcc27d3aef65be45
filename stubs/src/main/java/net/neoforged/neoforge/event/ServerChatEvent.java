// Stand-in for NeoForge's server chat event; listeners may replace the message.
package net.neoforged.neoforge.event;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.Event;

public final class ServerChatEvent extends Event {
    private final ServerPlayer player;
    private Component message;

    public ServerChatEvent(ServerPlayer player, Component message) {
        this.player = player;
        this.message = message;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public Component getMessage() {
        return message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }
}
