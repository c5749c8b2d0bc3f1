// Stand-in for Architectury's TickEvent.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import net.minecraft.server.MinecraftServer;

/**
 * Only SERVER_POST here, unlike Architectury, which also has SERVER_PRE.
 */
public interface TickEvent {
    Event<Server> SERVER_POST = new Event<>(Server.class);
    interface Server { void tick(MinecraftServer server); }
}
