/*
 * Wispfolk race thresholds plus two Wisp Mode settings: a dimension blacklist and a claim support
 * switch. All are synced to clients and saved as stextras/wispfolk_config.
 */
package org.dorlanor.stextras.config.race;

import io.github.manasmods.manascore.config.api.Comment;
import io.github.manasmods.manascore.config.api.ManasConfig;
import io.github.manasmods.manascore.config.api.SyncToClient;
import io.github.manasmods.tensura.config.race.RaceConfig;

import java.util.List;

@SyncToClient
public class WispfolkConfig extends ManasConfig {

    /**
     * Zero EP and zero kills: the base race has no threshold of its own.
     */
    @Comment("Wispfolk's race settings.")
    public RaceConfig.Default Wispfolk = new RaceConfig.Default(0.0, 0);

    @Comment("Gale Wisp: EP needed to evolve into it.")
    public RaceConfig.Default GaleWisp = new RaceConfig.Default(100000.0, 0);

    @Comment("Zephyr Wisp: EP needed to evolve into it.")
    public RaceConfig.Default ZephyrWisp = new RaceConfig.Default(500000.0, 0);

    /**
     * The default empty list blacklists no dimension.
     */
    @Comment("Dimension ids where Wisp Mode is not allowed. Example: minecraft:the_end")
    public List<String> blacklistedDimensions = List.of();

    /**
     * Off by default, so a server must turn it on for claims to count.
     */
    @Comment("If true, Wisp Mode respects Open Parties and Claims chunk claims.")
    public boolean opacSupport = false;

    @Override
    public String getFileName() {
        return "stextras/wispfolk_config";
    }
}
