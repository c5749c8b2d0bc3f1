package org.dorlanor.stextras.quest.definition;

/**
 * What a quest asks for ("creator" in the data): KILL for kills of its types or mob category,
 * MASTER for skill mastery. MASTER is the fallback when none is given.
 */
public enum QuestObjectiveType {
    KILL, MASTER
}
