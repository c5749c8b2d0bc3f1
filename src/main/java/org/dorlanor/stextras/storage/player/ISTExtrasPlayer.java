package org.dorlanor.stextras.storage.player;

import java.util.List;

import net.minecraft.class_2960;

/**
 * Server-side STExtras data on a player (added to class_3222 by ServerPlayerMixin). Every change
 * marks it dirty; ServerHooks sends dirty data to the client once a tick.
 */
public interface ISTExtrasPlayer {
    int getReincarnationEssence();

    void setReincarnationEssence(int value);

    int getSoulGrade();

    void setSoulGrade(int value);

    List<class_2960> getLockedSkills();

    /** Whether the list changed. */
    boolean addLockedSkill(class_2960 id);

    boolean removeLockedSkill(class_2960 id);

    void clearLockedSkills();

    List<class_2960> getAdminLockedSkills();

    boolean addAdminLockedSkill(class_2960 id);

    void clearAdminLockedSkills();

    boolean stextras$isDirty();

    void stextras$clearDirty();
}
