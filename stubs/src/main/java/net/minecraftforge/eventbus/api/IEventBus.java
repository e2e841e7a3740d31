// Stand-in for Forge's IEventBus: register handlers, post events.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    void register(Object target);

    // A lambda does not carry its event type at run time; the stand-in needs the typed overload below.
    <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer);
    boolean post(Event event);
}
