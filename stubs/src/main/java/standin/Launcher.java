// Stand-in loader: the README's example start: boot, a player joins, Tensura's main screen is drawn once.
package standin;

import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.tensura.menu.ReincarnationMenu;
import io.github.manasmods.tensura.util.client.ScreenHelper;

import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.server.MinecraftServer;

public final class Launcher {
    public static void main(String[] args) {
        Loader.boot();
        System.out.println("Pre-launch set fabric.registry.direct.maxPayloadSize=" + System.getProperty("fabric.registry.direct.maxPayloadSize"));
        List<String> missing = MixinAgent.missing();
        System.out.println(missing.isEmpty() && MixinAgent.FAILURES.isEmpty()
                ? "Every mixin applied: " + MixinAgent.applied()
                : "Mixins not applied: " + missing + ", failures: " + MixinAgent.FAILURES);
        MinecraftServer server = Loader.startServer(false);
        // The new player picks a race in Tensura's reincarnation menu, so the main screen has race stats to show.
        ReincarnationMenu.setRace(server.join("Dev"), RaceAPI.getRaceRegistry().get(class_2960.method_60654("stextras:wispfolk")), false, false);
        server.tick();
        System.out.println("Tensura's main screen:");
        ScreenHelper.openScreen(0);
        class_310.method_1551().render();
        server.stop();
    }
}
