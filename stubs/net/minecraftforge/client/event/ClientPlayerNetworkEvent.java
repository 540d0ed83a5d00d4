package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

/** Stand-in for Forge (not the real API): the client's player joining or leaving a world. */
public abstract class ClientPlayerNetworkEvent extends Event {
    /** The player logged in. */
    public static class LoggingIn extends ClientPlayerNetworkEvent {}

    /** The player logged out. */
    public static class LoggingOut extends ClientPlayerNetworkEvent {}
}
