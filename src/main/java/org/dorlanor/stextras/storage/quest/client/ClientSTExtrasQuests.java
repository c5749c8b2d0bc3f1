package org.dorlanor.stextras.storage.quest.client;

import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;

/**
 * The client's copy of its quest state (added to class_746 by LocalPlayerMixin).
 */
public interface ClientSTExtrasQuests {
    STExtrasQuestStorage stextras$clientQuests();
}
