// Stand-in for ManasCore's SpawnPointHelper, with ManasCore's respawn step the host calls.
package io.github.manasmods.manascore.race.api;

import java.util.Optional;

import net.minecraft.*;

public final class SpawnPointHelper {
    public static void teleportToNewSpawn(class_3222 player) {
        class_5321<class_1937> dimension = RaceAPI.getRaceFrom(player).getRace().map(race -> race.getRespawnDimension(player).getFirst()).orElse(null);
        class_3218 level = dimension == null ? null : player.field_13995.method_3847(dimension);
        // Always lands at 0.5, 1, 0.5 of the target level, whereas ManasCore's helper searches for
        // a spawn position.
        teleportToAcrossDimensions(player, level != null ? level : player.field_13995.method_30002(), 0.5, 1, 0.5, player.method_36455(), player.method_36454());
    }

    public static void teleportToAcrossDimensions(class_3222 player, class_3218 level, double x, double y, double z, float xRot, float yRot) {
        if (!level.method_27983().equals(player.method_51469().method_27983())) player.field_13995.changeDimension(player, level.method_27983());
        // xRot and yRot are ignored here, unlike ManasCore, which applies them.
        player.method_5859(x, y, z);
    }

    public static void respawn(class_3222 player) {
        Optional<ManasRaceInstance> race = RaceAPI.getRaceFrom(player).getRace();
        if (race.isEmpty()) return;
        teleportToNewSpawn(player);
        race.get().getRace().onRespawn(race.get(), player, false);
    }
}
