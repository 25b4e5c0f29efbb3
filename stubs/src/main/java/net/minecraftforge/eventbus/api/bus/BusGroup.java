// Stand-in for Forge's class (stubs/, not the loader): only what RailTnt, its host and tests call.
package net.minecraftforge.eventbus.api.bus;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.eventbus.api.listener.SubscribeEvent;

/** A set of buses, one per event type: the default group, or a mod's own. */
public final class BusGroup {
    public static final BusGroup DEFAULT = new BusGroup();

    private final Map<Class<?>, EventBus<?>> buses = new HashMap<>();

    private BusGroup() {
    }

    public static BusGroup create(String name) {
        return new BusGroup();
    }

    @SuppressWarnings("unchecked")
    <T> EventBus<T> bus(Class<T> type) {
        return (EventBus<T>) buses.computeIfAbsent(type, unused -> new EventBus<T>());
    }

    /** Each static @SubscribeEvent method of the class listens on the bus of its parameter's type. */
    @SuppressWarnings("unchecked")
    public void register(Class<?> listeners) {
        for (Method method : listeners.getDeclaredMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) {
                method.setAccessible(true);
                bus((Class<Object>) method.getParameterTypes()[0]).addListener(event -> {
                    try {
                        method.invoke(null, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                });
            }
        }
    }
}
