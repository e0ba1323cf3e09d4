// Stand-in for Forge's IEventBus.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.*;
import java.util.*;

public class IEventBus {
    private final List<Method> listeners = new ArrayList<>();

    /** Registers the static @SubscribeEvent methods of a class. */
    public void register(Object target) {
        // Accepts only a Class; Forge also takes listener instances.
        for (Method m : ((Class<?>) target).getMethods()) {
            if (m.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(m.getModifiers())) listeners.add(m);
        }
        listeners.sort(Comparator.comparing(m -> m.getAnnotation(SubscribeEvent.class).priority()));
    }

    /** @return whether the event was cancelled; as in Forge, listeners after a cancel are skipped. */
    public boolean post(Event event) {
        for (Method m : listeners) {
            if (event.isCanceled()) break;
            if (!m.getParameterTypes()[0].isInstance(event)) continue;
            try {
                m.invoke(null, event);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(m + " failed", e.getCause());
            }
        }
        return event.isCanceled();
    }
}
