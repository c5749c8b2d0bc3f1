package org.dorlanor.stextras.storage.player.client;

import java.util.List;

import net.minecraft.class_2487;
import net.minecraft.class_2960;

/**
 * The client's copy of its player's STExtras data (added to class_746 by LocalPlayerMixin).
 */
public interface ClientSTExtrasPlayerStorage {
    int getReincarnationEssence();

    int getSoulGrade();

    List<class_2960> getLockedSkills();

    List<class_2960> getAdminLockedSkills();

    /** Replaces the data with a tag built by STExtrasPlayerStorageSync.buildTagFrom. */
    void stextras$read(class_2487 tag);
}
