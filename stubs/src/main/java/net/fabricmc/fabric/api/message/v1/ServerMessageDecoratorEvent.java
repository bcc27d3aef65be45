// Stand-in for Fabric API's chat message decoration event.
package net.fabricmc.fabric.api.message.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

public final class ServerMessageDecoratorEvent {
    public static final Identifier STYLING_PHASE = Identifier.fromNamespaceAndPath("fabric", "styling");
    // Each listener decorates what the previous one returned.
    public static final Event<MessageDecorator> EVENT = new Event<>(listeners -> (sender, message) -> {
        for (MessageDecorator listener : listeners) {
            message = listener.decorate(sender, message);
        }
        return message;
    });

    public interface MessageDecorator {
        Component decorate(ServerPlayer sender, Component message);
    }
}
