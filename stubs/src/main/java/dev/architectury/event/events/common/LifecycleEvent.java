// Stand-in for Architectury's LifecycleEvent.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import net.minecraft.server.MinecraftServer;

/**
 * Only SERVER_STARTED here, unlike Architectury, which also has starting and stopping events.
 */
public interface LifecycleEvent {
    Event<ServerState> SERVER_STARTED = new Event<>(ServerState.class);
    interface ServerState { void stateChanged(MinecraftServer server); }
}
