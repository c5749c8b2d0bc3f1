/*
 * Keeps STExtras data on each server player and saves it with the player: essence, soul grade, the
 * player-locked and admin-locked skill lists, and a quest store. A mutator sets the dirty flag
 * only when a value actually changes; callers check stextras$isDirty and reset it with
 * stextras$clearDirty. On save, the compound from STExtrasPlayerStorageSync.buildTagFrom, plus a
 * quests entry, is written under "stextras". On load, the same keys are read back and the flag is
 * set.
 */
package org.dorlanor.stextras.mixin.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

import org.dorlanor.stextras.net.S2C.STExtrasPlayerStorageSync;
import org.dorlanor.stextras.storage.player.ISTExtrasPlayer;
import org.dorlanor.stextras.storage.quest.ISTExtrasQuests;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Keeps the STExtras player data and quest state on the server player, saved under "stextras" in
 * its NBT.
 */
@Mixin(class_3222.class)
public abstract class ServerPlayerMixin implements ISTExtrasPlayer, ISTExtrasQuests {
    @Unique
    private static final String STEXTRAS_KEY = "stextras";

    @Unique
    private int stextras$essence;
    @Unique
    private int stextras$soulGrade;
    /**
     * Final lists mutated in place. The getters wrap them in unmodifiable views, so outside code
     * changes them only through the add, remove and clear methods, which track the flag.
     */
    @Unique
    private final List<class_2960> stextras$locked = new ArrayList<>();
    @Unique
    private final List<class_2960> stextras$adminLocked = new ArrayList<>();
    @Unique
    private final STExtrasQuestStorage stextras$quests = new STExtrasQuestStorage();
    /**
     * Not saved. It marks state changed since the last stextras$clearDirty.
     */
    @Unique
    private boolean stextras$dirty;

    @Override
    public int getReincarnationEssence() { return stextras$essence; }

    @Override
    public void setReincarnationEssence(int value) {
        // Compared before assigning, so setting the same value, such as 5 over 5, leaves the flag
        // untouched.
        if (stextras$essence != value) stextras$dirty = true;
        stextras$essence = value;
    }

    @Override
    public int getSoulGrade() { return stextras$soulGrade; }

    @Override
    public void setSoulGrade(int value) {
        if (stextras$soulGrade != value) stextras$dirty = true;
        stextras$soulGrade = value;
    }

    @Override
    public List<class_2960> getLockedSkills() { return Collections.unmodifiableList(stextras$locked); }

    @Override
    public boolean addLockedSkill(class_2960 id) { return stextras$add(stextras$locked, id); }

    @Override
    public boolean removeLockedSkill(class_2960 id) {
        boolean changed = stextras$locked.remove(id);
        // The |= keeps an earlier dirty mark when this remove finds nothing.
        stextras$dirty |= changed;
        return changed;
    }

    @Override
    public void clearLockedSkills() { stextras$clear(stextras$locked); }

    @Override
    public List<class_2960> getAdminLockedSkills() { return Collections.unmodifiableList(stextras$adminLocked); }

    @Override
    public boolean addAdminLockedSkill(class_2960 id) { return stextras$add(stextras$adminLocked, id); }

    @Override
    public void clearAdminLockedSkills() { stextras$clear(stextras$adminLocked); }

    @Override
    public boolean stextras$isDirty() { return stextras$dirty; }

    @Override
    public void stextras$clearDirty() { stextras$dirty = false; }

    @Override
    public STExtrasQuestStorage stextras$getQuests() { return stextras$quests; }

    @Unique
    private boolean stextras$add(List<class_2960> list, class_2960 id) {
        // Null ids and duplicates are refused, so each id appears at most once per list. Re-adding
        // a locked id returns false and leaves the flag alone.
        if (id == null || list.contains(id)) return false;
        list.add(id);
        stextras$dirty = true;
        return true;
    }

    @Unique
    private void stextras$clear(List<class_2960> list) {
        // Clearing an already empty list does not mark the player dirty.
        stextras$dirty |= !list.isEmpty();
        list.clear();
    }

    @Inject(method = "addAdditionalSaveData(Lnet/minecraft/nbt/CompoundTag;)V", at = @At("TAIL"))
    private void stextras$save(class_2487 tag, CallbackInfo ci) {
        // Reuses the sync payload's tag layout, so the saved NBT and the network packet share
        // keys. Quests are added only here, since buildTagFrom does not write them.
        class_2487 data = STExtrasPlayerStorageSync.buildTagFrom(this);
        data.method_10566("quests", stextras$quests.save());
        tag.method_10566(STEXTRAS_KEY, data);
    }

    @Inject(method = "readAdditionalSaveData(Lnet/minecraft/nbt/CompoundTag;)V", at = @At("TAIL"))
    private void stextras$load(class_2487 tag, CallbackInfo ci) {
        // 10 is the compound tag type. A player saved without this entry keeps the current values
        // untouched.
        if (!tag.method_10573(STEXTRAS_KEY, 10)) return;
        class_2487 data = tag.method_10562(STEXTRAS_KEY);
        stextras$essence = data.method_10550(STExtrasPlayerStorageSync.ESSENCE);
        stextras$soulGrade = data.method_10550(STExtrasPlayerStorageSync.SOUL_GRADE);
        // Each list is cleared before it is filled, so loading replaces the lists instead of
        // appending to them.
        stextras$locked.clear();
        stextras$locked.addAll(STExtrasPlayerStorageSync.readIds(data, STExtrasPlayerStorageSync.LOCKED));
        stextras$adminLocked.clear();
        stextras$adminLocked.addAll(STExtrasPlayerStorageSync.readIds(data, STExtrasPlayerStorageSync.ADMIN_LOCKED));
        // A missing quests entry hands load an empty compound.
        stextras$quests.load(data.method_10562("quests"));
        // Marked dirty even when the values match the defaults, so the freshly loaded state counts
        // as unsent.
        stextras$dirty = true;
    }
}
