/*
 * Carries quest definitions from server to client in one packet and applies them on the client.
 * The stream codec packs every definition into a class_2499 list inside a class_2487 wrapper,
 * together with a replace flag, and decoding rebuilds the list in the same order. On receipt, the
 * replace flag decides whether QuestRegistry swaps out its client cache or merges into it. Senders
 * either ship every server-side definition, or only those the player's quest storage refers to,
 * optionally plus every RACE_PRESTIGE quest.
 */
package org.dorlanor.stextras.net.S2C;

import dev.architectury.networking.NetworkManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

import org.dorlanor.stextras.net.STNetworkCompat;
import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.registry.QuestRegistry;
import org.dorlanor.stextras.storage.quest.ISTExtrasQuests;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;

public record SyncQuestDefinitionsPacket(List<QuestDefinition> quests, boolean replaceExisting) implements class_8710 {
	public static final class_9154<SyncQuestDefinitionsPacket> TYPE = new class_9154<>(class_2960.method_60655("stextras","sync_quest_defs"));

	/**
	 * The writer and reader must agree: the keys "list" and "replace" written here are the ones
	 * read back below, and list order is kept so the client gets definitions in the order they
	 * were sent.
	 */
	public static final class_9139<class_2540, SyncQuestDefinitionsPacket> STREAM_CODEC = class_9139.method_56437(
			(class_2540 buf, SyncQuestDefinitionsPacket packet) -> {
				class_2499 list = new class_2499();
				for (QuestDefinition q : packet.quests) {
					list.add(q.toNbt());
				}
				class_2487 wrapper = new class_2487();
				wrapper.method_10566("list", list);
				wrapper.method_10556("replace", packet.replaceExisting());
				buf.method_10794(wrapper);
			},
			(class_2540 buf) -> {
				class_2487 wrapper = buf.method_10798();
				class_2499 list = wrapper.method_10554("list", 10);
				List<QuestDefinition> quests = new ArrayList<>();
				for (int i = 0; i < list.size(); i++) {
					quests.add(QuestDefinition.fromNbt(list.method_10602(i)));
				}
				return new SyncQuestDefinitionsPacket(quests, wrapper.method_10577("replace"));
			}
	);

	@Override
	public class_9154<? extends class_8710> method_56479() {
		return TYPE;
	}

	public static void registerCommon() {
		STNetworkCompat.registerS2CType(TYPE, STREAM_CODEC);
	}

	public static void registerClient() {
		NetworkManager.registerReceiver(NetworkManager.s2c(), TYPE, STREAM_CODEC, (payload, context) -> {
			// Queued so the registry update runs on the client's main thread rather than inside
			// the network handler.
			context.queue(() -> {
				if (payload.replaceExisting()) {
					QuestRegistry.INSTANCE.setQuestsOnClient(payload.quests());
				} else {
					QuestRegistry.INSTANCE.mergeQuestsOnClient(payload.quests());
				}
			});
		});
	}

	public static void sendToPlayer(class_3222 player) {
		List<QuestDefinition> allQuests = new ArrayList<>(QuestRegistry.INSTANCE.all());
		NetworkManager.sendToPlayer(player, new SyncQuestDefinitionsPacket(allQuests, true));
	}

	/**
	 * Defaults to replacing, so any definition the client held that this player no longer
	 * references is dropped from its cache.
	 */
	public static void sendReferencedToPlayer(class_3222 player, boolean includeAllRaceQuests) {
		sendReferencedToPlayer(player, includeAllRaceQuests, true);
	}

	/**
	 * With replaceExisting false the client merges instead, so definitions from earlier syncs stay
	 * cached.
	 */
	public static void sendReferencedToPlayer(class_3222 player, boolean includeAllRaceQuests, boolean replaceExisting) {
		List<QuestDefinition> quests = collectReferencedQuests(player, includeAllRaceQuests);
		NetworkManager.sendToPlayer(player, new SyncQuestDefinitionsPacket(quests, replaceExisting));
	}

	private static List<QuestDefinition> collectReferencedQuests(class_3222 player, boolean includeAllRaceQuests) {
		// A LinkedHashSet removes duplicates, since one id can be active, completed and have a
		// progress entry at the same time.
		Set<class_2960> ids = new LinkedHashSet<>();

		// A player object without ISTExtrasQuests contributes no ids, so with includeAllRaceQuests
		// false the packet carries zero quests.
		if (player instanceof ISTExtrasQuests questsAccess) {
			STExtrasQuestStorage store = questsAccess.stextras$getQuests();
			for (QuestCategory category : QuestCategory.values()) {
				ids.addAll(store.active(category));
				ids.addAll(store.completed(category));
				ids.addAll(store.progressMap(category).keySet());
			}
		}

		if (includeAllRaceQuests) {
			for (QuestDefinition quest : QuestRegistry.INSTANCE.byCategory(QuestCategory.RACE_PRESTIGE)) {
				if (quest != null && quest.id != null) {
					ids.add(quest.id);
				}
			}
		}

		// Ids are sorted by string form for a stable order, and ids the server registry no longer
		// knows (byId returns null) are dropped; for example ids b:q, a:q and a stale c:q give the
		// list a:q, b:q.
		List<QuestDefinition> quests = new ArrayList<>(ids.size());
		ids.stream()
				.sorted(Comparator.comparing(class_2960::toString))
				.map(QuestRegistry.INSTANCE::byId)
				.filter(Objects::nonNull)
				.forEach(quests::add);

		return quests;
	}
}
