/*
 * Adds fields to the client player that mirror the server's STExtras data: essence, soul grade,
 * both locked skill lists and a quest store. STExtrasPlayerStorageSync's receiver calls
 * stextras$read with the synced compound, which replaces all four player values at once. The quest
 * store is handed out by reference for the quest sync to fill. Before the first sync, the values
 * read as zero and empty lists.
 */
package org.dorlanor.stextras.mixin.client;

import java.util.List;

import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_746;

import org.dorlanor.stextras.net.S2C.STExtrasPlayerStorageSync;
import org.dorlanor.stextras.storage.player.client.ClientSTExtrasPlayerStorage;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;
import org.dorlanor.stextras.storage.quest.client.ClientSTExtrasQuests;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * Keeps the client's copy of its player data and quest state, filled by the sync receivers.
 */
@Mixin(class_746.class)
public abstract class LocalPlayerMixin implements ClientSTExtrasPlayerStorage, ClientSTExtrasQuests {
    @Unique
    private int stextras$essence;
    @Unique
    private int stextras$soulGrade;
    /**
     * Starts as an empty immutable list, so the getters never return null before a sync.
     */
    @Unique
    private List<class_2960> stextras$locked = List.of();
    @Unique
    private List<class_2960> stextras$adminLocked = List.of();
    @Unique
    private final STExtrasQuestStorage stextras$quests = new STExtrasQuestStorage();

    @Override
    public int getReincarnationEssence() { return stextras$essence; }

    @Override
    public int getSoulGrade() { return stextras$soulGrade; }

    @Override
    public List<class_2960> getLockedSkills() { return stextras$locked; }

    @Override
    public List<class_2960> getAdminLockedSkills() { return stextras$adminLocked; }

    @Override
    public void stextras$read(class_2487 tag) {
        // A key missing from the tag reads as 0.
        stextras$essence = tag.method_10550(STExtrasPlayerStorageSync.ESSENCE);
        stextras$soulGrade = tag.method_10550(STExtrasPlayerStorageSync.SOUL_GRADE);
        // List.copyOf makes the stored lists immutable, so callers of the getters cannot change
        // the client copy. A missing key comes back from readIds as an empty list.
        stextras$locked = List.copyOf(STExtrasPlayerStorageSync.readIds(tag, STExtrasPlayerStorageSync.LOCKED));
        stextras$adminLocked = List.copyOf(STExtrasPlayerStorageSync.readIds(tag, STExtrasPlayerStorageSync.ADMIN_LOCKED));
    }

    @Override
    public STExtrasQuestStorage stextras$clientQuests() { return stextras$quests; }
}
