// Stand-in for Architectury's NetworkManager: payloads cross through their stream codecs as bytes.
package dev.architectury.networking;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class NetworkManager {
    public enum Side { S2C, C2S }
    public interface NetworkReceiver<T> { void receive(T value, PacketContext context); }

    public interface PacketContext { class_1657 getPlayer(); void queue(Runnable task); }

    private record Channel(class_9139 codec, NetworkReceiver receiver) {}

    private record Context(class_1657 getPlayer) implements PacketContext {
        /**
         * Runs the task at once on the calling thread, where Architectury's context queues it on
         * the game thread.
         */
        public void queue(Runnable task) { task.run(); }
    }

    private static final Map<class_2960, Channel> S2C = new HashMap<>(), C2S = new HashMap<>();

    public static Side s2c() { return Side.S2C; }
    public static Side c2s() { return Side.C2S; }

    public static <T extends class_8710> void registerReceiver(Side side, class_8710.class_9154<T> type, class_9139<? super class_2540, T> codec, NetworkReceiver<T> receiver) {
        (side == Side.S2C ? S2C : C2S).put(type.id(), new Channel(codec, receiver));
    }

    public static <T extends class_8710> void registerS2CPayloadType(class_8710.class_9154<T> type, class_9139<? super class_2540, T> codec) {
        S2C.putIfAbsent(type.id(), new Channel(codec, null));
    }

    public static void sendToPlayer(class_3222 player, class_8710 payload) {
        Channel channel = channel(S2C, payload);
        class_2540 buf = encode(channel, payload);
        class_746 client = class_310.method_1551().field_1724;
        // Delivers only to the local client whose player has this UUID, decoding straight into its
        // receiver, and drops the payload for anyone else, unlike Architectury, which sends it
        // over the connection.
        if (player.field_13987.connected() && player.field_13987.kind() == MinecraftServer.ClientKind.LOCAL && channel.receiver() != null
                && client != null && client.method_5667().equals(player.method_5667())) deliver(channel, buf, client);
    }

    public static void sendToServer(class_8710 payload) {
        class_2540 buf = encode(channel(C2S, payload), payload);
        class_634 connection = class_310.method_1551().method_1562();
        // Passes the bytes directly to the local server player's connection instead of sending a
        // packet as Architectury does.
        if (connection != null && connection.serverPlayer() != null) connection.serverPlayer().field_13987.receiveFromClient(payload.method_56479().id(), buf);
    }

    public static void receiveC2S(class_3222 from, class_2960 type, class_2540 buf) {
        if (receiver(C2S, type) != null) deliver(C2S.get(type), buf, from);
    }

    public static boolean canPlayerReceive(class_3222 player, class_8710.class_9154<?> type) {
        return switch (player.field_13987.kind()) {
            case LOCAL -> receiver(S2C, type.id()) != null;
            case SILENT -> type.id().method_12836().equals("stextras");
            case VANILLA -> false;
        };
    }

    public static boolean canServerReceive(class_8710.class_9154<?> type) { return receiver(C2S, type.id()) != null; }

    private static NetworkReceiver receiver(Map<class_2960, Channel> channels, class_2960 id) {
        Channel channel = channels.get(id);
        return channel == null ? null : channel.receiver();
    }

    private static Channel channel(Map<class_2960, Channel> channels, class_8710 payload) {
        Channel channel = channels.get(payload.method_56479().id());
        if (channel == null) throw new IllegalStateException("No codec registered for payload " + payload.method_56479().id());
        return channel;
    }

    // Encodes into bytes and hands back a buffer reading them, as the other side receives it.
    private static class_2540 encode(Channel channel, class_8710 payload) {
        class_2540 buf = new class_2540();
        channel.codec().encode(buf, payload);
        return new class_2540(buf.bytes());
    }

    private static void deliver(Channel channel, class_2540 buf, class_1657 player) {
        channel.receiver().receive(channel.codec().decode(buf), new Context(player));
    }
}
