// Stand-in for NeoForge's client tick events.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public final class ClientTickEvent {
    public static final class Post extends Event {
    }
}
