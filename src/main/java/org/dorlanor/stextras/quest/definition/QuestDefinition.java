package org.dorlanor.stextras.quest.definition;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1311;
import net.minecraft.class_2487;
import net.minecraft.class_2960;

import org.dorlanor.stextras.quest.codec.QuestDefinitionNbtCodec;

/**
 * One quest as loaded from "st_quests" data or received by sync. Stages and cooldown are -1 when
 * unset; types is never null, tags may be.
 */
public class QuestDefinition {
    public class_2960 id;
    public String name;
    public QuestObjectiveType creator;
    public QuestCategory category;
    public QuestRarity rarity;
    public int prestige;
    public int amount;
    public List<class_2960> types = new ArrayList<>();
    public class_1311 mobCategory;
    public class_2960 race;
    public int minStage = -1;
    public int maxStage = -1;
    public int cooldownSeconds = -1;
    public boolean statFirst;
    public List<String> tags;
    public QuestRewardSet rewards = new QuestRewardSet();

    public class_2487 toNbt() {
        return QuestDefinitionNbtCodec.toNbt(this);
    }

    public static QuestDefinition fromNbt(class_2487 tag) {
        return QuestDefinitionNbtCodec.fromNbt(tag);
    }
}
