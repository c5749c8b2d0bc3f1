package org.dorlanor.stextras.quest.definition;

/**
 * A quest's rarity. The declaration order is the order QuestRegistry sorts each category by.
 */
public enum QuestRarity {
    COMMON, UNCOMMON, RARE, EPIC, LEGENDARY
}
