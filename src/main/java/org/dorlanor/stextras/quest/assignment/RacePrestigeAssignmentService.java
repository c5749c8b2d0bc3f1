package org.dorlanor.stextras.quest.assignment;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.race.api.RaceAPI;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_2960;
import net.minecraft.class_3222;

import org.dorlanor.stextras.config.STPrestigeConfig;
import org.dorlanor.stextras.net.STExtrasQuestSync;
import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.registry.QuestRegistry;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;

public final class RacePrestigeAssignmentService {
    private RacePrestigeAssignmentService() {}

    /**
     * The active RACE_PRESTIGE quests become the current race's, less those completed, when its
     * race prestige is enabled and not completed; otherwise none. With ImmediateRaceQuests on they
     * come only once the race is at max evolution (no next evolution), unless force. With sync, a
     * change is sent to the client with the race data. True when anything changed.
     */
    public static boolean ensureForCurrentRace(class_3222 player, boolean force, boolean sync) {
        STExtrasQuestStorage store = STExtarsStorage.quests(player);
        class_2960 race = STExtarsStorage.Quests.currentRaceId(player).orElse(null);
        Set<class_2960> target = new LinkedHashSet<>();
        boolean due = force || !ConfigRegistry.getConfig(STPrestigeConfig.class).ImmediateRaceQuests || isMaxEvolution(player);
        if (due && STExtarsStorage.Quests.isRacePrestigeEnabled(race) && !store.hasCompletedRace(race)) {
            for (class_2960 id : questsOf(race)) {
                if (!store.completed(QuestCategory.RACE_PRESTIGE).contains(id)) target.add(id);
            }
        }
        boolean changed = RequiredQuestSelector.replaceActive(store, QuestCategory.RACE_PRESTIGE, target);
        if (changed && sync) {
            STExtrasQuestSync.sendWithRaceIds(player, store.toNet());
            store.clearDirty();
        }
        return changed;
    }

    /** The ids of a race's RACE_PRESTIGE quests, in registry order. */
    static List<class_2960> questsOf(class_2960 race) {
        return QuestRegistry.INSTANCE.byCategory(QuestCategory.RACE_PRESTIGE).stream()
                .filter(q -> race != null && race.equals(q.race))
                .map(q -> q.id)
                .toList();
    }

    private static boolean isMaxEvolution(class_3222 player) {
        return RaceAPI.getRaceFrom(player).getRace().map(r -> r.getNextEvolutions(player).isEmpty()).orElse(false);
    }
}
