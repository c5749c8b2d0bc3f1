package org.dorlanor.stextras.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraft.class_3222;

/**
 * The mod's player events. Prestige fires from PrestigeUtils.doPrestige once the requirements are
 * met, before the race prestige attempt and the soul grade change; listeners run in registration
 * order.
 */
public final class STPlayerEvents {
    private static final List<Consumer<class_3222>> PRESTIGE = new CopyOnWriteArrayList<>();

    private STPlayerEvents() {}

    public static void onPrestige(Consumer<class_3222> listener) {
        PRESTIGE.add(listener);
    }

    public static void firePrestige(class_3222 player) {
        for (Consumer<class_3222> listener : PRESTIGE) listener.accept(player);
    }
}
