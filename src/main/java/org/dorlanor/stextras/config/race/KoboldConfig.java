/*
 * Evolution thresholds for the two Kobold races, synced to clients and saved as
 * stextras/kobold_config. Each RaceConfig.Default takes the EP needed first and the boss kill
 * count second; neither default asks for kills.
 */
package org.dorlanor.stextras.config.race;

import io.github.manasmods.manascore.config.api.Comment;
import io.github.manasmods.manascore.config.api.ManasConfig;
import io.github.manasmods.manascore.config.api.SyncToClient;
import io.github.manasmods.tensura.config.race.RaceConfig;

@SyncToClient
public class KoboldConfig extends ManasConfig {

    @Comment("Kobold Chieftain: EP and boss kills needed to evolve into it.")
    public RaceConfig.Default KoboldChieftain = new RaceConfig.Default(20000.0, 0);

    @Comment("Divine Kobold: EP and boss kills needed to evolve into it.")
    public RaceConfig.Default DivineKobold = new RaceConfig.Default(200000.0, 0);

    @Override
    public String getFileName() {
        return "stextras/kobold_config";
    }
}
