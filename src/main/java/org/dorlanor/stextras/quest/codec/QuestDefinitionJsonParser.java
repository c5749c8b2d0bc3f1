/*
 * parseQuest maps one JSON object onto a fresh QuestDefinition and sets only the fields whose keys
 * are present, so the others keep the class defaults. parseRacePack runs parseQuest over each
 * entry of a pack's quests object. It then forces each entry's category and race, and records the
 * race's soul grade reward in the shared RacePrestigeMetadataRegistry. Failures surface as
 * exceptions from the Gson accessors, Enum.valueOf or the mobCategory lookup, and nothing is
 * caught here.
 */
package org.dorlanor.stextras.quest.codec;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_1311;
import net.minecraft.class_2960;

import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.definition.QuestObjectiveType;
import org.dorlanor.stextras.quest.definition.QuestRarity;
import org.dorlanor.stextras.quest.registry.RacePrestigeMetadataRegistry;

/**
 * Reads "st_quests" JSON with the keys of QuestDefinitionNbtCodec; enum names in any case, mobCategory
 * by its lower-case name ("monster"). A quest's id is its file's path. A race pack
 * (race_prestige/<file>) holds "race", "soulGradeReward" and "quests", an object of quests keyed by
 * name, each becoming the RACE_PRESTIGE quest "<file path>/<name>" of that race. Bad values throw.
 */
public final class QuestDefinitionJsonParser {
    private QuestDefinitionJsonParser() {}

    public static QuestDefinition parseQuest(class_2960 id, JsonObject json) {
        QuestDefinition def = new QuestDefinition();
        def.id = id;
        if (json.has("name")) def.name = json.get("name").getAsString();
        // creator is the only enum with a fallback; a missing category or rarity stays null, which
        // QuestDefinitionValidator refuses.
        def.creator = json.has("creator") ? enumOf(QuestObjectiveType.class, json, "creator") : QuestObjectiveType.MASTER;
        if (json.has("category")) def.category = enumOf(QuestCategory.class, json, "category");
        if (json.has("rarity")) def.rarity = enumOf(QuestRarity.class, json, "rarity");
        if (json.has("prestige")) def.prestige = json.get("prestige").getAsInt();
        if (json.has("amount")) def.amount = json.get("amount").getAsInt();
        // A "types" array wins over a single "type", so with both present "type" is ignored; with
        // neither, types stays the empty list.
        if (json.has("types")) {
            for (JsonElement type : json.getAsJsonArray("types")) def.types.add(class_2960.method_60654(type.getAsString()));
        } else if (json.has("type")) {
            def.types.add(class_2960.method_60654(json.get("type").getAsString()));
        }
        if (json.has("mobCategory")) def.mobCategory = mobCategory(json.get("mobCategory").getAsString());
        if (json.has("race")) def.race = class_2960.method_60654(json.get("race").getAsString());
        if (json.has("minStage")) def.minStage = json.get("minStage").getAsInt();
        if (json.has("maxStage")) def.maxStage = json.get("maxStage").getAsInt();
        // Any negative cooldown is clamped to the unset marker, so -30 becomes -1, while 0 and 45
        // pass through unchanged.
        if (json.has("cooldown")) def.cooldownSeconds = Math.max(-1, json.get("cooldown").getAsInt());
        if (json.has("statFirst")) def.statFirst = json.get("statFirst").getAsBoolean();
        if (json.has("tags")) {
            // tags is allocated only when the key exists, so a quest without it keeps tags null
            // rather than empty.
            def.tags = new ArrayList<>();
            for (JsonElement tag : json.getAsJsonArray("tags")) def.tags.add(tag.getAsString());
        }
        if (json.has("rewards")) {
            JsonObject rewards = json.getAsJsonObject("rewards");
            // This writes into the QuestRewardSet the definition already holds, so
            // reincarnationEssence stays 0 when the key is absent.
            if (rewards.has("reincarnationEssence")) def.rewards.reincarnationEssence = rewards.get("reincarnationEssence").getAsInt();
        }
        return def;
    }

    public static List<QuestDefinition> parseRacePack(class_2960 path, JsonObject json) {
        if (!json.has("race") || !json.has("quests")) throw new JsonParseException("race pack needs \"race\" and \"quests\"");
        class_2960 race = class_2960.method_60654(json.get("race").getAsString());
        List<QuestDefinition> out = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("quests").entrySet()) {
            // The id keeps the pack's namespace and appends the entry key to the pack path, so
            // pack path race_prestige/fox with key slay gives race_prestige/fox/slay.
            class_2960 id = class_2960.method_60655(path.method_12836(), path.method_12832() + "/" + entry.getKey());
            QuestDefinition def = parseQuest(id, entry.getValue().getAsJsonObject());
            // These are set after parseQuest, so any category or race written inside an entry is
            // overwritten.
            def.category = QuestCategory.RACE_PRESTIGE;
            def.race = race;
            out.add(def);
        }
        // Recorded only once the whole pack has parsed, so a broken pack adds no race.
        RacePrestigeMetadataRegistry.INSTANCE.register(race, json.has("soulGradeReward") ? json.get("soulGradeReward").getAsInt() : 0);
        return out;
    }

    private static <E extends Enum<E>> E enumOf(Class<E> type, JsonObject json, String key) {
        // Trimming and upper-casing with Locale.ROOT let " epic " match EPIC under any default
        // locale; an unknown name throws IllegalArgumentException.
        return Enum.valueOf(type, json.get(key).getAsString().trim().toUpperCase(Locale.ROOT));
    }

    private static class_1311 mobCategory(String name) {
        for (class_1311 category : class_1311.values()) {
            // Each category's method_6133 name is compared ignoring case, against the input with
            // surrounding spaces removed.
            if (category.method_6133().equalsIgnoreCase(name.trim())) return category;
        }
        throw new JsonParseException("unknown mobCategory " + name);
    }
}
