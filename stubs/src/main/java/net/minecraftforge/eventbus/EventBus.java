// Stand-in for Forge's EventBus: dispatches by event type (subclasses included), by priority, honouring cancellation.
package net.minecraftforge.eventbus;

import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.*;

/**
 * A reflective bus that picks the matching listeners on each post and runs them in priority order.
 * Registering one target twice adds its handlers again, so each one runs twice per post, where
 * Forge ignores a target that is already registered.
 */
public class EventBus implements IEventBus {
    private record Listener(Object owner, Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> handler) { }
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    @Override public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> cls = isClass ? (Class<?>) target : target.getClass();
        for (Method m : cls.getMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null || Modifier.isStatic(m.getModifiers()) != isClass) continue;
            Class<?>[] params = m.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent but does not take exactly one Event");
            }
            Object receiver = isClass ? null : target;
            listeners.add(new Listener(target, params[0], sub.priority(), sub.receiveCanceled(), e -> invoke(m, receiver, e)));
        }
    }

    private static void invoke(Method m, Object receiver, Event e) {
        try {
            m.setAccessible(true);
            m.invoke(receiver, e);
        } catch (InvocationTargetException ex) {
            if (ex.getCause() instanceof RuntimeException r) throw r;
            if (ex.getCause() instanceof Error err) throw err;
            throw new RuntimeException(ex.getCause());
        } catch (IllegalAccessException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer) {
        listeners.add(new Listener(consumer, eventType, priority, receiveCanceled, e -> consumer.accept((T) e)));
    }

    @Override public boolean post(Event event) {
        List<Listener> matching = new ArrayList<>();
        for (Listener l : listeners) { if (l.type().isInstance(event)) matching.add(l); }
        // A stable sort keeps registration order within one priority.
        matching.sort(Comparator.comparing(Listener::priority));
        for (Listener l : matching) { if (!event.isCanceled() || l.receiveCanceled()) l.handler().accept(event); }
        return event.isCanceled();
    }
}
