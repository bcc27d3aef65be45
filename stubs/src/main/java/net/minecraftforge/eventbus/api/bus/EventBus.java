// Stand-in for Forge's per-event bus.
package net.minecraftforge.eventbus.api.bus;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class EventBus<T> {
    private final List<Consumer<T>> listeners = new ArrayList<>();

    public void addListener(Consumer<T> listener) {
        listeners.add(listener);
    }

    public T post(T event) {
        // Listeners run in the order added; there are no priorities here.
        listeners.forEach(listener -> listener.accept(event));
        return event;
    }
}
