// Stand-in for Forge's class (stubs/, not the loader): only what RailTnt, its host and tests call.
package net.minecraftforge.eventbus.api.bus;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** The bus of one event type within a BusGroup. */
public final class EventBus<T> {
    private final List<Consumer<T>> listeners = new ArrayList<>();

    EventBus() {
    }

    public static <T> EventBus<T> create(Class<T> type) {
        return BusGroup.DEFAULT.bus(type);
    }

    public static <T> EventBus<T> create(BusGroup group, Class<T> type) {
        return group.bus(type);
    }

    public void addListener(Consumer<T> listener) {
        listeners.add(listener);
    }

    public void post(T event) {
        listeners.forEach(listener -> listener.accept(event));
    }
}
