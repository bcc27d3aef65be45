// Stand-in for NeoForge's payload registration event (mod bus).
package net.neoforged.neoforge.network.event;

import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class RegisterPayloadHandlersEvent extends Event {
    // The stand-in does not check versions.
    public PayloadRegistrar registrar(String version) {
        return new PayloadRegistrar();
    }
}
