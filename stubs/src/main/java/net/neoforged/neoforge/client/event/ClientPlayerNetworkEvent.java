// Stand-in for NeoForge's client connection events.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public final class ClientPlayerNetworkEvent {
    public static final class LoggingOut extends Event {
    }
}
