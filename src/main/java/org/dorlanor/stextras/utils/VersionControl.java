/*
 * Makes client and server agree on this mod's version through a join-time handshake. On join, the
 * server checks that the client can receive the server_version payload type, then records a reply
 * deadline in PENDING_CLIENT_VERSIONS. The client, on its own join, sends its version in a
 * client_version payload. The server then clears the deadline and disconnects the player on a
 * mismatch. A post-tick sweep disconnects players whose deadline has passed, and quitting drops
 * the entry. registerCommon sets up the payload types and server hooks, while registerClient adds
 * the client receiver and join hook.
 */
package org.dorlanor.stextras.utils;

import dev.architectury.event.events.client.ClientPlayerEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;
import dev.architectury.networking.NetworkManager;
import dev.architectury.platform.Mod;
import dev.architectury.platform.Platform;

import io.github.manasmods.manascore.config.ConfigRegistry;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1657;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

import org.dorlanor.stextras.config.STGeneralConfig;
import org.dorlanor.stextras.net.STNetworkCompat;

public final class VersionControl {
   /**
    * Used when the config is missing or its timeout is zero or negative.
    */
   private static final long DEFAULT_VERSION_REPLY_TIMEOUT_MS = 30000L;
   /**
    * Maps a player UUID to the epoch-millisecond deadline for that player's version reply; no
    * entry means no reply is awaited.
    */
   private static final Map<UUID, Long> PENDING_CLIENT_VERSIONS = new HashMap<>();

   private VersionControl() {
   }

   public static void registerCommon() {
      ServerVersionPacket.registerCommon();
      ClientVersionPacket.registerServer();
      PlayerEvent.PLAYER_JOIN.register(VersionControl::beginHandshake);
      // Dropping the deadline here keeps a later tick from acting on a player who has already
      // left.
      PlayerEvent.PLAYER_QUIT.register(player -> PENDING_CLIENT_VERSIONS.remove(player.method_5667()));
      TickEvent.SERVER_POST.register(server -> {
         long now = System.currentTimeMillis();
         Iterator<Map.Entry<UUID, Long>> iterator = PENDING_CLIENT_VERSIONS.entrySet().iterator();

         while (iterator.hasNext()) {
            Map.Entry<UUID, Long> entry = iterator.next();
            // A deadline equal to now counts as expired. For example, a join at time t with the
            // 30000 ms default expires on the first tick at or after t+30000.
            if (entry.getValue() > now) {
               continue;
            }

            class_3222 player = server.method_3760().method_14602(entry.getKey());
            // The entry is removed even when the player is no longer online, so leftover UUIDs
            // don't accumulate.
            iterator.remove();
            if (player != null) {
               disconnectServer(player, timeoutMessage());
            }
         }
      });
   }

   public static void registerClient() {
      ClientHooks.register();
   }

   /**
    * Falls back to "unknown" when the mod isn't found; since both sides compare this text, two
    * sides that both report "unknown" would match.
    */
   public static String currentVersion() {
      return Platform.getOptionalMod("stextras").map(Mod::getVersion).orElse("unknown");
   }

   private static void beginHandshake(class_3222 player) {
      if (!shouldCheckVersion(player)) {
         return;
      }

      // A client without the server_version type registered can't take part, so it is rejected at
      // once instead of waiting for the timeout.
      if (!NetworkManager.canPlayerReceive(player, ServerVersionPacket.TYPE)) {
         disconnectServer(player, missingClientMessage());
         return;
      }

      PENDING_CLIENT_VERSIONS.put(player.method_5667(), System.currentTimeMillis() + versionReplyTimeoutMs());
   }

   /**
    * Runs as work queued by the packet receiver. Any reply clears the deadline, whether or not the
    * versions match; a mismatch then disconnects the player with both versions in the message.
    */
   private static void handleClientVersion(class_3222 player, String clientVersion) {
      if (!shouldCheckVersion(player)) {
         return;
      }

      PENDING_CLIENT_VERSIONS.remove(player.method_5667());
      String serverVersion = currentVersion();
      if (!versionsMatch(serverVersion, clientVersion)) {
         disconnectServer(player, mismatchMessage(serverVersion, clientVersion));
      }
   }

   /**
    * Both the method_3816 check on the player's server and the config switch must pass; if either
    * fails, the join check and reply handling are both skipped.
    */
   private static boolean shouldCheckVersion(class_3222 player) {
      return player.field_13995.method_3816() && versionControlEnabled();
   }

   private static boolean versionControlEnabled() {
      STGeneralConfig config = generalConfig();
      // With no config present, version control stays on.
      return config == null || config.versionControl;
   }

   private static long versionReplyTimeoutMs() {
      STGeneralConfig config = generalConfig();
      if (config != null && config.versionCheckTimeOut > 0) {
         return config.versionCheckTimeOut;
      }

      return DEFAULT_VERSION_REPLY_TIMEOUT_MS;
   }

   private static STGeneralConfig generalConfig() {
      return ConfigRegistry.getConfig(STGeneralConfig.class);
   }

   /**
    * Compares after trimming, so "1.2 " equals "1.2", and a null version is treated like a blank
    * one.
    */
   private static boolean versionsMatch(String expected, String received) {
      return normalize(expected).equals(normalize(received));
   }

   private static String normalize(String version) {
      return version == null ? "" : version.trim();
   }

   private static class_2561 mismatchMessage(String serverVersion, String clientVersion) {
      return class_2561.method_43470("STExtras version mismatch. Server: " + serverVersion + ", Client: " + clientVersion + ".");
   }

   private static class_2561 missingClientMessage() {
      return class_2561.method_43470("STExtras version check failed. Install the matching client version: " + currentVersion() + ".");
   }

   private static class_2561 timeoutMessage() {
      return class_2561.method_43470("STExtras version check timed out. Expected client version: " + currentVersion() + ".");
   }

   private static void disconnectServer(class_3222 player, class_2561 reason) {
      player.field_13987.method_52396(reason);
   }

   private record ServerVersionPacket(String version) implements class_8710 {
      private static final class_8710.class_9154<ServerVersionPacket> TYPE = new class_8710.class_9154<>(class_2960.method_60655("stextras", "server_version"));
      /**
       * Encodes the record as only its version string, and the decoder builds a new record from
       * that one string.
       */
      private static final class_9139<class_2540, ServerVersionPacket> STREAM_CODEC = class_9139.method_56437((buf, packet) -> buf.method_10814(packet.version), buf -> new ServerVersionPacket(buf.method_19772()));

      public class_8710.class_9154<? extends class_8710> method_56479() {
         return TYPE;
      }

      private static void registerCommon() {
         STNetworkCompat.registerS2CType(TYPE, STREAM_CODEC);
      }

      private static void registerClient() {
         // On the client, a server version that differs from the local one makes the client
         // disconnect itself. A match replies with the client's version, which is what clears the
         // server's deadline.
         NetworkManager.registerReceiver(NetworkManager.s2c(), TYPE, STREAM_CODEC,
            (payload, context) -> {
               context.queue(() -> {
                  String clientVersion = VersionControl.currentVersion();
                  String serverVersion = payload.version;
                  if (!VersionControl.versionsMatch(serverVersion, clientVersion)) {
                     ClientHooks.disconnectClient(VersionControl.mismatchMessage(serverVersion, clientVersion));
                     return;
                  }

                  ClientVersionPacket.sendToServer(clientVersion);
               });
            }
         );
      }
   }

   private record ClientVersionPacket(String version) implements class_8710 {
      private static final class_8710.class_9154<ClientVersionPacket> TYPE = new class_8710.class_9154<>(class_2960.method_60655("stextras", "client_version"));
      private static final class_9139<class_2540, ClientVersionPacket> STREAM_CODEC = class_9139.method_56437((buf, packet) -> buf.method_10814(packet.version), buf -> new ClientVersionPacket(buf.method_19772()));

      public class_8710.class_9154<? extends class_8710> method_56479() {
         return TYPE;
      }

      private static void registerServer() {
         NetworkManager.registerReceiver(NetworkManager.c2s(), TYPE, STREAM_CODEC,
            (payload, context) -> {
               // Only server players are handled, and the version check itself is deferred through
               // context.queue.
               class_1657 entity = context.getPlayer();
               if (entity instanceof class_3222 player) {
                  context.queue(() -> VersionControl.handleClientVersion(player, payload.version));
               }
            }
         );
      }

      private static void sendToServer(String version) {
         NetworkManager.sendToServer(new ClientVersionPacket(version));
      }
   }

   private static final class ClientHooks {
      private static void register() {
         ServerVersionPacket.registerClient();
         ClientPlayerEvent.CLIENT_PLAYER_JOIN.register(player -> {
            class_310 minecraft = class_310.method_1551();
            // Sends the version on join without being asked, but only when method_1496 is false
            // and the server has registered the client_version type, so a server without that type
            // gets no packet.
            if (!minecraft.method_1496() && NetworkManager.canServerReceive(ClientVersionPacket.TYPE)) {
               ClientVersionPacket.sendToServer(VersionControl.currentVersion());
            }
         });
      }

      /**
       * Does nothing when there is no active connection handler.
       */
      private static void disconnectClient(class_2561 reason) {
         class_310 minecraft = class_310.method_1551();
         if (minecraft.method_1562() != null) {
            minecraft.method_1562().method_48296().method_10747(reason);
         }
      }
   }
}
