// Stand-in for Minecraft's MinecraftServer: levels, players, the data pack, ticks and the life-cycle events.
package net.minecraft.server;

import dev.architectury.event.events.client.ClientPlayerEvent;
import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;
import dev.architectury.registry.ReloadListenerRegistry;
import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.race.api.SpawnPointHelper;
import io.github.manasmods.tensura.registry.dimension.TensuraDimensions;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.*;

public class MinecraftServer {
    public enum ClientKind { LOCAL, VANILLA, SILENT }

    private static final class_5321<class_1937> OVERWORLD = class_5321.method_29179(class_7924.field_41223, class_2960.method_60654("overworld"));
    private final Path runDir;
    private final boolean dedicated;
    private final class_1928 gameRules = new class_1928();
    private final class_3324 players = new class_3324();
    private final Map<class_5321<class_1937>, class_3218> levels = new LinkedHashMap<>();

    public MinecraftServer(Path runDir, boolean dedicated) {
        this.runDir = runDir;
        this.dedicated = dedicated;
        // Only these two levels exist, each just a solid floor at y 0 from -8 to 24 on both axes,
        // unlike a real server's generated worlds.
        for (class_5321<class_1937> key : List.of(OVERWORLD, TensuraDimensions.LABYRINTH)) {
            class_3218 level = new class_3218(this, key);
            for (int x = -8; x <= 24; x++)
                for (int z = -8; z <= 24; z++) level.setSolid(x, 0, z);
            levels.put(key, level);
        }
    }

    public class_1928 method_3767() { return gameRules; }
    public class_3324 method_3760() { return players; }
    public boolean method_3816() { return dedicated; }
    public class_3218 method_3847(class_5321<class_1937> key) { return levels.get(key); }
    public class_3218 method_30002() { return levels.get(OVERWORLD); }
    public Path runDir() { return runDir; }

    public void start() {
        ConfigRegistry.reloadAll();
        class_3300 resources = new class_3300();
        for (class_3302 listener : ReloadListenerRegistry.listeners(class_3264.field_14190))
            if (listener instanceof class_4080<?> l) l.reload(resources);
        LifecycleEvent.SERVER_STARTED.invoker().stateChanged(this);
    }

    public void tick() {
        for (class_3222 p : players.method_14571()) {
            if (players.method_14602(p.method_5667()) != p) continue;
            p.tick();
            p.copyToClient();
        }
        TickEvent.SERVER_POST.invoker().tick(this);
    }

    public void stop() {
        players.method_14571().forEach(this::quit);
    }

    public class_3222 join(String name) { return join(name, ClientKind.LOCAL); }

    public class_3222 join(String name, ClientKind kind) {
        // The id hashes the bare name, not the "OfflinePlayer:" prefix plus name that Minecraft's
        // offline ids use.
        UUID id = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
        class_3222 online = players.method_14602(id);
        if (online != null) online.field_13987.method_52396(class_2561.method_43470("You logged in from another location"));
        class_3222 p = new class_3222(this, method_30002(), name, id);
        try {
            if (Files.exists(playerFile(id))) p.loadFrom(class_2540.readNbt(Files.readAllBytes(playerFile(id))));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Each join places the player at 0.5, 1, 0.5 in the overworld rather than at a saved or
        // spawn position.
        p.method_5859(0.5, 1, 0.5);
        p.field_13987 = new class_3244(p, kind);
        players.add(p);
        class_310 client = class_310.method_1551();
        if (kind == ClientKind.LOCAL) client.connect(p.field_13987);
        PlayerEvent.PLAYER_JOIN.invoker().join(p);
        if (kind == ClientKind.LOCAL && client.field_1724 != null) ClientPlayerEvent.CLIENT_PLAYER_JOIN.invoker().join(client.field_1724);
        return p;
    }

    public class_3222 respawn(class_3222 old) {
        class_3222 p = new class_3222(this, method_30002(), old.name(), old.method_5667());
        p.method_5859(0.5, 1, 0.5);
        // Only the game mode carries over before the clone event, whereas Minecraft's respawn
        // restores more from the old player.
        p.setGameMode(old.gameMode());
        p.field_13987 = old.field_13987;
        p.field_13987.setPlayer(p);
        players.add(p);
        PlayerEvent.PLAYER_CLONE.invoker().clone(old, p, false);
        SpawnPointHelper.respawn(p);
        p.copyToClient();
        return p;
    }

    public void changeDimension(class_3222 p, class_5321<class_1937> to) {
        class_5321<class_1937> from = p.method_37908().method_27983();
        class_3218 level = levels.get(to);
        if (level == null) throw new IllegalArgumentException("No level " + to);
        if (from.equals(to)) return;
        p.setLevel(level);
        PlayerEvent.CHANGE_DIMENSION.invoker().change(p, from, to);
    }

    public void quit(class_3222 p) {
        if (players.method_14602(p.method_5667()) != p) return;
        p.field_13987.close();
        PlayerEvent.PLAYER_QUIT.invoker().quit(p);
        save(p);
        players.remove(p);
    }

    private void save(class_3222 p) {
        class_2487 tag = new class_2487();
        p.saveTo(tag);
        try {
            Files.createDirectories(playerFile(p.method_5667()).getParent());
            Files.write(playerFile(p.method_5667()), class_2540.writeNbt(tag));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Path playerFile(UUID id) { return runDir.resolve("world").resolve("playerdata").resolve(id + ".dat"); }
}
