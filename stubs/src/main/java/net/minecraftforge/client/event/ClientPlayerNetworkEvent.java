// Stand-in for Forge's client connection events.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.bus.EventBus;

public final class ClientPlayerNetworkEvent {
    public static final class LoggingOut {
        public static final EventBus<LoggingOut> BUS = new EventBus<>();
    }
}
