/*
 * Evolution thresholds for the three Mystic Fox races, synced to clients and saved as
 * stextras/mystic_fox_config. Each entry gives EP first and the boss kill count second.
 */
package org.dorlanor.stextras.config.race;

import io.github.manasmods.manascore.config.api.Comment;
import io.github.manasmods.manascore.config.api.ManasConfig;
import io.github.manasmods.manascore.config.api.SyncToClient;
import io.github.manasmods.tensura.config.race.RaceConfig;

@SyncToClient
public class MysticFoxConfig extends ManasConfig {

    /**
     * Zero EP and zero kills: Soul Beast has no threshold to reach.
     */
    @Comment("Soul Beast: EP and boss kills needed to evolve into it.")
    public RaceConfig.Default SoulBeast = new RaceConfig.Default(0.0, 0);

    @Comment("Ninetail: EP and boss kills needed to evolve into it.")
    public RaceConfig.Default Ninetail = new RaceConfig.Default(100000.0, 1);

    /**
     * Divine Fox asks for 500000 EP and 3 boss kills, against 100000 EP and 1 kill for Ninetail.
     */
    @Comment("Divine Fox: EP and boss kills needed to evolve into it.")
    public RaceConfig.Default DivineFox = new RaceConfig.Default(500000.0, 3);

    @Override
    public String getFileName() {
        return "stextras/mystic_fox_config";
    }
}
