// Stand-in for Fabric API's event: listeners called through one invoker.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.resources.Identifier;

public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();
    // Built over the live list, so listeners registered later are called too.
    private final T invoker;

    public Event(Function<List<T>, T> invokerFactory) {
        invoker = invokerFactory.apply(listeners);
    }

    public void register(T listener) {
        listeners.add(listener);
    }

    // Phases are not ordered: listeners run in registration order.
    public void register(Identifier phase, T listener) {
        listeners.add(listener);
    }

    public T invoker() {
        return invoker;
    }
}
