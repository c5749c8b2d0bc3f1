package org.dorlanor.stextras.quest.definition;

/**
 * Which list a quest belongs to; the data's "category" key names one (any case).
 */
public enum QuestCategory {
    DAILY, WEEKLY, REQUIRED, REPEATABLE, RACE_PRESTIGE
}
