/*
 * Loads quest definitions from JSON under st_quests on reload, validates them, and indexes them by
 * id and by category; a separate client index is filled by sync packets. apply clears the server
 * maps and parses each file, sending paths whose first segment is race_prestige to the pack
 * parser, which can yield several quests per file. The client maps are ignored until the first set
 * or merge call sets clientCacheInitialized; after that the Client lookups read them instead of
 * the server maps. Every category list is kept sorted by rarity ordinal and then id string.
 */
package org.dorlanor.stextras.quest.registry;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.mojang.logging.LogUtils;

import dev.architectury.registry.ReloadListenerRegistry;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_3300;
import net.minecraft.class_3695;
import net.minecraft.class_4309;

import org.dorlanor.stextras.quest.codec.QuestDefinitionJsonParser;
import org.dorlanor.stextras.quest.codec.QuestDefinitionValidator;
import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.slf4j.Logger;

public class QuestRegistry extends class_4309 {
	private static final Logger LOGGER = LogUtils.getLogger();
	private static final Gson GSON = new GsonBuilder()
			.registerTypeAdapter(class_2960.class, new ResourceLocationAdapter())
			.create();

	private static final class_2960 LISTENER_ID = class_2960.method_60655("stextras", "st_quests_reload");
	/**
	 * The one shared instance, holding both the server maps and the client maps.
	 */
	public static final QuestRegistry INSTANCE = new QuestRegistry();

	private final Map<class_2960, QuestDefinition> byId = new HashMap<>();
	private final Map<QuestCategory, List<QuestDefinition>> byCategory = new EnumMap<>(QuestCategory.class);
	private final Map<class_2960, QuestDefinition> clientById = new HashMap<>();
	private final Map<QuestCategory, List<QuestDefinition>> clientByCategory = new EnumMap<>(QuestCategory.class);
	/**
	 * False until a sync packet arrives; while false, each Client lookup falls back to the server
	 * maps.
	 */
	private boolean clientCacheInitialized;

	private QuestRegistry() {
		super(GSON, "st_quests");
	}

	public static void registerReloadListener() {
		ReloadListenerRegistry.register(class_3264.field_14190, INSTANCE, LISTENER_ID);
	}

	protected void apply(Map<class_2960, JsonElement> jsonMap, class_3300 resourceManager, class_3695 profiler) {
		byId.clear();
		// resetCategoryMap puts an empty list under every category, which registerIfValid relies
		// on because it calls get(...).add without a null check.
		resetCategoryMap(byCategory);
		// Race metadata is cleared before the packs below are parsed; any error from the clear is
		// swallowed so loading still goes ahead.
		try { RacePrestigeMetadataRegistry.INSTANCE.clear(); } catch (Throwable ignored) {}

		for (Map.Entry<class_2960, JsonElement> entry : jsonMap.entrySet()) {
			class_2960 virtualPath = entry.getKey();
			String[] parts = virtualPath.method_12832().split("/");
			// The first path segment picks the parser; for example race_prestige/elves goes to
			// parseRacePack, while daily/kill_zombies yields a single quest.
			boolean isRacePack = parts.length >= 1 && "race_prestige".equals(parts[0]);

			try {
				if (isRacePack) {
					List<QuestDefinition> produced = QuestDefinitionJsonParser.parseRacePack(virtualPath, entry.getValue().getAsJsonObject());
					for (QuestDefinition def : produced) {
						registerIfValid(def);
					}
				} else {
					QuestDefinition def = QuestDefinitionJsonParser.parseQuest(virtualPath, entry.getValue().getAsJsonObject());
					registerIfValid(def);
				}
			} catch (Exception ex) {
				LOGGER.error("Failed to load QuestDefinition {}: {}", virtualPath, ex.toString());
			}
		}

		sortCategoryMap(byCategory);

		// Counts RACE_PRESTIGE quests per race value, only for the log lines below.
		var perRace = byCategory.getOrDefault(QuestCategory.RACE_PRESTIGE, List.of()).stream()
				.collect(Collectors.groupingBy(q -> q.race, Collectors.counting()));
		if (perRace.isEmpty()) {
			LOGGER.info("[STExtras] Race Prestige: no quests loaded.");
		} else {
			perRace.forEach((race, count) -> LOGGER.info("[STExtras] Race Prestige: {} -> {} quests", race, count));
		}

		LOGGER.info("[STExtras] Loaded {} quests (by category: {})",
				byId.size(),
				byCategory.entrySet().stream().map(e -> e.getKey() + ":" + e.getValue().size()).collect(Collectors.joining(", ")));
	}

	private void registerIfValid(QuestDefinition def) {
		if (!QuestDefinitionValidator.validate(def)) return;
		// When two files share an id, the later one replaces the byId entry, but the earlier
		// definition is still in its category list because only the map put overwrites.
		byId.put(def.id, def);
		byCategory.get(def.category).add(def);
	}

	public void setQuestsOnClient(List<QuestDefinition> quests) {
		// Clears before storing, so any definition missing from quests is gone from the client
		// cache afterwards.
		clientCacheInitialized = true;
		clientById.clear();
		resetCategoryMap(clientByCategory);
		storeInto(clientById, clientByCategory, quests);
		LOGGER.info("[STExtras Client] Replaced synced quest cache with {} quests.", clientById.size());
	}

	public void mergeQuestsOnClient(List<QuestDefinition> quests) {
		clientCacheInitialized = true;
		if (clientByCategory.isEmpty()) {
			resetCategoryMap(clientByCategory);
		}
		for (QuestDefinition quest : quests) {
			// Null quests, ids or categories are skipped; an existing id is overwritten, so a
			// newly synced definition replaces the cached one.
			if (quest == null || quest.id == null || quest.category == null) continue;
			clientById.put(quest.id, quest);
		}
		// Category lists are rebuilt from all of clientById rather than appended to, so no
		// definition appears twice.
		rebuildCategoryMap(clientByCategory, clientById.values());
		LOGGER.info("[STExtras Client] Merged {} synced quests into client cache ({} total).", quests.size(), clientById.size());
	}

	/**
	 * Returns null for unknown ids; collectReferencedQuests filters those out.
	 */
	public QuestDefinition byId(class_2960 id) {
		return byId.get(id);
	}

	public QuestDefinition byIdClient(class_2960 id) {
		if (!clientCacheInitialized) {
			return byId(id);
		}
		return clientById.get(id);
	}

	public Collection<QuestDefinition> all() {
		return byId.values();
	}

	public Collection<QuestDefinition> allClient() {
		if (!clientCacheInitialized) {
			return all();
		}
		return clientById.values();
	}

	public List<QuestDefinition> byCategory(QuestCategory category) {
		return byCategory.getOrDefault(category, List.of());
	}

	public List<QuestDefinition> byCategoryClient(QuestCategory category) {
		if (!clientCacheInitialized) {
			return byCategory(category);
		}
		return clientByCategory.getOrDefault(category, List.of());
	}

	/**
	 * Scans the REQUIRED list on every call and returns an unmodifiable list of quests whose
	 * prestige equals the argument.
	 */
	public List<QuestDefinition> requiredForPrestige(int prestige) {
		return byCategory.getOrDefault(QuestCategory.REQUIRED, List.of()).stream()
				.filter(q -> q.prestige == prestige)
				.toList();
	}

	private void resetCategoryMap(Map<QuestCategory, List<QuestDefinition>> target) {
		target.clear();
		for (QuestCategory category : QuestCategory.values()) {
			target.put(category, new ArrayList<>());
		}
	}

	private void storeInto(Map<class_2960, QuestDefinition> targetById,
						   Map<QuestCategory, List<QuestDefinition>> targetByCategory,
						   Collection<QuestDefinition> quests) {
		for (QuestDefinition quest : quests) {
			if (quest == null || quest.id == null || quest.category == null) continue;
			targetById.put(quest.id, quest);
		}
		rebuildCategoryMap(targetByCategory, targetById.values());
	}

	private void rebuildCategoryMap(Map<QuestCategory, List<QuestDefinition>> targetByCategory,
									Collection<QuestDefinition> quests) {
		// An empty map gets a fresh list per category. Otherwise the existing lists are cleared in
		// place, so lists already handed out by byCategoryClient stay the same objects and see the
		// rebuilt contents.
		if (targetByCategory.isEmpty()) {
			resetCategoryMap(targetByCategory);
		} else {
			targetByCategory.values().forEach(List::clear);
		}
		for (QuestDefinition quest : quests) {
			targetByCategory.get(quest.category).add(quest);
		}
		sortCategoryMap(targetByCategory);
	}

	private void sortCategoryMap(Map<QuestCategory, List<QuestDefinition>> target) {
		// Orders by rarity ordinal, then by id string; for example, two quests of equal rarity
		// with ids a:z and a:b end up as a:b, a:z.
		for (var entry : target.entrySet()) {
			entry.getValue().sort(
					Comparator.comparing((QuestDefinition q) -> q.rarity.ordinal())
							.thenComparing(q -> q.id.toString())
			);
		}
	}

	@Override
	protected void method_18788(Map<class_2960, JsonElement> jsonMap, class_3300 resourceManager, class_3695 profiler) {
		apply(jsonMap, resourceManager, profiler);
	}

	@Override
	protected Map<class_2960, JsonElement> method_18789(class_3300 resourceManager, class_3695 profiler) {
		return super.method_20731(resourceManager, profiler);
	}

	/**
	 * Lets GSON read a class_2960 from a JSON string through method_60654 and write it back as its
	 * toString form.
	 */
	private static class ResourceLocationAdapter implements JsonSerializer<class_2960>, JsonDeserializer<class_2960> {
		@Override
		public class_2960 deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			return class_2960.method_60654(json.getAsString());
		}
		@Override
		public JsonElement serialize(class_2960 src, Type typeOfSrc, JsonSerializationContext context) {
			return new JsonPrimitive(src.toString());
		}
	}
}
