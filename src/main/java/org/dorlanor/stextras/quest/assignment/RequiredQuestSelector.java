/*
 * Recomputes a player's active REQUIRED quests after a character reset. The prestige's required
 * quests, minus those already completed, become the target set. replaceActive then compares the
 * player's active set with that target, removing extras and adding missing ids. Quests present in
 * both are left alone, so their progress survives.
 */
package org.dorlanor.stextras.quest.assignment;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.class_2960;
import net.minecraft.class_3222;

import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.registry.QuestRegistry;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;

public final class RequiredQuestSelector {
    private RequiredQuestSelector() {}

    /**
     * The active REQUIRED quests become those of this prestige, less the ones already completed.
     */
    public static void applyRequiredOnCharacterReset(class_3222 player, int prestige) {
        STExtrasQuestStorage store = STExtarsStorage.quests(player);
        Set<class_2960> target = new LinkedHashSet<>();
        for (QuestDefinition q : QuestRegistry.INSTANCE.requiredForPrestige(prestige)) {
            // Completion is checked in the REQUIRED category only, so an id completed under
            // another category is still targeted.
            if (!store.completed(QuestCategory.REQUIRED).contains(q.id)) target.add(q.id);
        }
        replaceActive(store, QuestCategory.REQUIRED, target);
    }

    /**
     * Makes a category's active set equal target; quests kept keep their progress. True when
     * anything changed.
     */
    static boolean replaceActive(STExtrasQuestStorage store, QuestCategory category, Set<class_2960> target) {
        boolean changed = false;
        // This loop iterates over a copy because removeActive changes the set that
        // active(category) is a view of. Removing while iterating the live view would fail.
        for (class_2960 id : Set.copyOf(store.active(category))) {
            if (!target.contains(id)) {
                store.removeActive(id);
                changed = true;
            }
        }
        for (class_2960 id : target) {
            if (!store.active(category).contains(id)) {
                store.addActive(id);
                changed = true;
            }
        }
        return changed;
    }
}
