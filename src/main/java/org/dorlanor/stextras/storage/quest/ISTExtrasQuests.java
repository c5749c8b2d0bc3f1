package org.dorlanor.stextras.storage.quest;

/**
 * The quest state on a server player (added to class_3222 by ServerPlayerMixin).
 */
public interface ISTExtrasQuests {
    STExtrasQuestStorage stextras$getQuests();
}
