package org.dorlanor.stextras.net;

import dev.architectury.networking.NetworkManager;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Registers an S2C payload type with its codec once, so the server can send it.
 */
public final class STNetworkCompat {
    private static final Set<class_2960> REGISTERED = ConcurrentHashMap.newKeySet();

    public static <T extends class_8710> void registerS2CType(class_8710.class_9154<T> type, class_9139<? super class_2540, T> codec) {
        if (REGISTERED.add(type.id())) {
            NetworkManager.registerS2CPayloadType(type, codec);
        }
    }

    private STNetworkCompat() {
    }
}
