// Stand-in for Architectury's ClientPlayerEvent.
package dev.architectury.event.events.client;

import dev.architectury.event.Event;
import net.minecraft.class_746;

/**
 * Only join here, unlike Architectury, which also has quit and respawn.
 */
public interface ClientPlayerEvent {
    Event<ClientPlayerJoin> CLIENT_PLAYER_JOIN = new Event<>(ClientPlayerJoin.class);
    interface ClientPlayerJoin { void join(class_746 player); }
}
