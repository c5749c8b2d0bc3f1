/*
 * Declares the mod's eight races as deferred entries in the ManasCore race registry under the
 * stextras namespace. The race classes call these suppliers to link evolutions, for example
 * DIVINE_FOX back to NINETAIL and SOUL_BEAST forward to NINETAIL.
 */
package org.dorlanor.stextras.registary.race;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.RaceAPI;

import org.dorlanor.stextras.race.kobold.DivineKoboldRace;
import org.dorlanor.stextras.race.kobold.KoboldChieftainRace;
import org.dorlanor.stextras.race.mystic_fox.DivineFoxRace;
import org.dorlanor.stextras.race.mystic_fox.NinetailRace;
import org.dorlanor.stextras.race.mystic_fox.SoulBeastRace;
import org.dorlanor.stextras.race.wispfolk.GaleWispRace;
import org.dorlanor.stextras.race.wispfolk.WispfolkRace;
import org.dorlanor.stextras.race.wispfolk.ZephyrWispRace;

/**
 * Races are built when init() registers them, so their configs must be registered first.
 */
public final class STExtrasRaces {
    /**
     * The registry key comes from RaceAPI, so these races join that race registry.
     */
    private static final DeferredRegister<ManasRace> RACES = DeferredRegister.create("stextras", RaceAPI.getRaceRegistryKey());

    /**
     * The race classes shown call get() on these suppliers only inside their evolution methods. So
     * a race can name one declared after it, as WISPFOLK's successors and DIVINE_FOX's predecessor
     * show.
     */
    public static final RegistrySupplier<WispfolkRace> WISPFOLK = RACES.register("wispfolk", WispfolkRace::new);
    public static final RegistrySupplier<GaleWispRace> GALE_WISP = RACES.register("gale_wisp", GaleWispRace::new);
    public static final RegistrySupplier<ZephyrWispRace> ZEPHYR_WISP = RACES.register("zephyr_wisp", ZephyrWispRace::new);
    public static final RegistrySupplier<KoboldChieftainRace> KOBOLD_CHIEFTAIN = RACES.register("kobold_chieftain", KoboldChieftainRace::new);
    public static final RegistrySupplier<DivineKoboldRace> DIVINE_KOBOLD = RACES.register("divine_kobold", DivineKoboldRace::new);
    public static final RegistrySupplier<SoulBeastRace> SOUL_BEAST = RACES.register("soul_beast", SoulBeastRace::new);
    public static final RegistrySupplier<NinetailRace> NINETAIL = RACES.register("ninetail", NinetailRace::new);
    public static final RegistrySupplier<DivineFoxRace> DIVINE_FOX = RACES.register("divine_fox", DivineFoxRace::new);

    public static void init() {
        // No race constructor above runs until this submits the queued entries.
        RACES.register();
    }

    private STExtrasRaces() {
    }
}
