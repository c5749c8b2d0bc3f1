package org.dorlanor.stextras.quest.definition;

import net.minecraft.class_2487;

/**
 * What completing a quest pays. The NBT keys are also the keys of the data's "rewards" object.
 */
public class QuestRewardSet {
    public int reincarnationEssence;

    public class_2487 toNbt() {
        class_2487 tag = new class_2487();
        tag.method_10569("reincarnationEssence", reincarnationEssence);
        return tag;
    }

    public static QuestRewardSet fromNbt(class_2487 tag) {
        QuestRewardSet rewards = new QuestRewardSet();
        rewards.reincarnationEssence = tag.method_10550("reincarnationEssence");
        return rewards;
    }
}
