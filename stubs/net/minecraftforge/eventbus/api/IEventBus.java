// Stand-in for Forge's IEventBus, with the bus itself: each posted event goes to the listeners that
// take its type.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class IEventBus {
    private final List<Consumer<Object>> listeners = new ArrayList<>();

    /** A Class registers its static @SubscribeEvent methods, an instance its non-static ones. */
    public void register(Object target) {
        boolean statics = target instanceof Class;
        for (Method method : (statics ? (Class<?>) target : target.getClass()).getMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(method.getModifiers()) != statics) continue;
            listeners.add(event -> {
                try {
                    if (method.getParameterTypes()[0].isInstance(event)) method.invoke(statics ? null : target, event);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            });
        }
    }

    /** A lambda's event type is erased, so an event of another type fails its cast and is skipped. */
    @SuppressWarnings("unchecked")
    public <T> void addListener(Consumer<T> listener) {
        listeners.add(event -> {
            try {
                listener.accept((T) event);
            } catch (ClassCastException notItsEvent) {
            }
        });
    }

    public void post(Object event) { listeners.forEach(listener -> listener.accept(event)); }
}
