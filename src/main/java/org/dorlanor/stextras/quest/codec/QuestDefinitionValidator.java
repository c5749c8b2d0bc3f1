package org.dorlanor.stextras.quest.codec;

import com.mojang.logging.LogUtils;

import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.slf4j.Logger;

/**
 * Refuses, with a log line, a definition QuestRegistry can't hold: the sort needs id and rarity,
 * the category lists a category, and the per-race grouping a race on every RACE_PRESTIGE quest.
 */
public final class QuestDefinitionValidator {
    private static final Logger LOGGER = LogUtils.getLogger();

    private QuestDefinitionValidator() {}

    public static boolean validate(QuestDefinition def) {
        String problem = def == null ? "no definition"
                : def.id == null ? "no id"
                : def.category == null ? "no category"
                : def.rarity == null ? "no rarity"
                : def.category == QuestCategory.RACE_PRESTIGE && def.race == null ? "a RACE_PRESTIGE quest with no race"
                : null;
        if (problem != null) LOGGER.error("[STExtras] Skipped quest {}: {}", def == null ? null : def.id, problem);
        return problem == null;
    }
}
