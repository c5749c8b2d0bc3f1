package org.dorlanor.stextras.race.wispfolk;

import io.github.manasmods.manascore.race.api.ManasRace;

/**
 * A final wisp stage, the Wispfolk's awakening evolution. It shares the Gale Wisp's links: no
 * further evolution and the Wispfolk as its previous race.
 */
public class ZephyrWispRace extends GaleWispRace {
    public ZephyrWispRace(ManasRace.Difficulty difficulty) {
        super(difficulty);
    }

    public ZephyrWispRace() {
        this(ManasRace.Difficulty.EXTREME);
        this.applyDefaultAttributeModifiers();
    }
}
