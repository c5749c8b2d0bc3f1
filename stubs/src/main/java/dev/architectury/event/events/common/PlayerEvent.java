// Stand-in for Architectury's PlayerEvent.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import net.minecraft.*;

/**
 * Declares only four of Architectury's player events, unlike the real interface, which also has
 * respawn and many more.
 */
public interface PlayerEvent {
    Event<PlayerJoin> PLAYER_JOIN = new Event<>(PlayerJoin.class);
    Event<PlayerQuit> PLAYER_QUIT = new Event<>(PlayerQuit.class);
    Event<PlayerClone> PLAYER_CLONE = new Event<>(PlayerClone.class);
    Event<ChangeDimension> CHANGE_DIMENSION = new Event<>(ChangeDimension.class);
    interface PlayerJoin { void join(class_3222 player); }
    interface PlayerQuit { void quit(class_3222 player); }
    interface PlayerClone { void clone(class_3222 oldPlayer, class_3222 newPlayer, boolean wonGame); }
    interface ChangeDimension { void change(class_3222 player, class_5321<class_1937> from, class_5321<class_1937> to); }
}
