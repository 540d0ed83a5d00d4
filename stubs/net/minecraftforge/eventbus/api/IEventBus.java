package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

/** Stand-in for Forge (not the real API): only the members srmforge calls. */
public interface IEventBus {
    /** Registers the @SubscribeEvent methods of a class (static) or of an object. */
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> consumer);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer);

    /** Calls the listeners; true when the event was cancelled. */
    boolean post(Event event);
}
