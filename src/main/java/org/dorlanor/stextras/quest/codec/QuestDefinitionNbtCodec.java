/*
 * Converts a QuestDefinition to and from a class_2487 tag. toNbt always writes id, prestige and
 * amount, and leaves out optional fields that are null, empty, negative or false. fromNbt reverses
 * this, assigning an optional field only when its key is present and using fallbacks where a name
 * is not recognised. Key names on both sides must match for a definition to survive the round
 * trip.
 */
package org.dorlanor.stextras.quest.codec;

import java.util.ArrayList;

import net.minecraft.class_1311;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2960;

import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.definition.QuestObjectiveType;
import org.dorlanor.stextras.quest.definition.QuestRarity;
import org.dorlanor.stextras.quest.definition.QuestRewardSet;

public final class QuestDefinitionNbtCodec {
	private QuestDefinitionNbtCodec() {}

	public static class_2487 toNbt(QuestDefinition definition) {
		class_2487 tag = new class_2487();
		// Requires a non-null id, because toString is called on it without a check.
		tag.method_10582("id", definition.id.toString());
		if (definition.name != null) tag.method_10582("name", definition.name);
		if (definition.creator != null) tag.method_10582("creator", definition.creator.name());
		if (definition.category != null) tag.method_10582("category", definition.category.name());
		if (definition.rarity != null) tag.method_10582("rarity", definition.rarity.name());
		tag.method_10569("prestige", definition.prestige);
		tag.method_10569("amount", definition.amount);

		if (!definition.types.isEmpty()) {
			class_2499 typeList = new class_2499();
			for (class_2960 type : definition.types) {
				typeList.add(class_2519.method_23256(type.toString()));
			}
			tag.method_10566("types", typeList);
		}
		if (definition.mobCategory != null) tag.method_10582("mobCategory", definition.mobCategory.name());
		if (definition.race != null) tag.method_10582("race", definition.race.toString());
		// Negative stage and cooldown values are not written, and fromNbt assigns these fields
		// only when the key exists, so they keep whatever value a new QuestDefinition starts with.
		if (definition.minStage >= 0) tag.method_10569("minStage", definition.minStage);
		if (definition.maxStage >= 0) tag.method_10569("maxStage", definition.maxStage);
		if (definition.cooldownSeconds >= 0) tag.method_10569("cooldown", definition.cooldownSeconds);
		// Only true is written; on read, a missing key leaves statFirst at its initial value.
		if (definition.statFirst) tag.method_10556("statFirst", true);
		if (definition.tags != null && !definition.tags.isEmpty()) {
			class_2499 tagList = new class_2499();
			for (String questTag : definition.tags) {
				tagList.add(class_2519.method_23256(questTag));
			}
			tag.method_10566("tags", tagList);
		}
		if (definition.rewards != null) {
			tag.method_10566("rewards", definition.rewards.toNbt());
		}
		return tag;
	}

	public static QuestDefinition fromNbt(class_2487 tag) {
		QuestDefinition definition = new QuestDefinition();
		definition.id = class_2960.method_60654(tag.method_10558("id"));
		if (tag.method_10545("name")) definition.name = tag.method_10558("name");
		// If valueOf does not recognise the stored name it throws, and the catch substitutes
		// MASTER or DAILY, so creator and category are never null after decoding.
		try { definition.creator = QuestObjectiveType.valueOf(tag.method_10558("creator")); } catch (Exception ex) { definition.creator = QuestObjectiveType.MASTER; }
		try { definition.category = QuestCategory.valueOf(tag.method_10558("category")); } catch (Exception ex) { definition.category = QuestCategory.DAILY; }
		// Rarity and mobCategory have no such fallback, so an unrecognised name here throws out of
		// fromNbt.
		if (tag.method_10545("rarity")) definition.rarity = QuestRarity.valueOf(tag.method_10558("rarity"));
		definition.prestige = tag.method_10550("prestige");
		definition.amount = tag.method_10550("amount");

		// A "types" list takes precedence; a tag that has only a single "type" string still
		// decodes to a one-element types list.
		if (tag.method_10545("types")) {
			// Reads the list with element type 8, matching the string elements that toNbt writes.
			class_2499 typeList = tag.method_10554("types", 8);
			for (int i = 0; i < typeList.size(); i++) {
				definition.types.add(class_2960.method_60654(typeList.method_10608(i)));
			}
		} else if (tag.method_10545("type")) {
			definition.types.add(class_2960.method_60654(tag.method_10558("type")));
		}
		if (tag.method_10545("mobCategory")) definition.mobCategory = class_1311.valueOf(tag.method_10558("mobCategory"));
		if (tag.method_10545("race")) definition.race = class_2960.method_60654(tag.method_10558("race"));
		if (tag.method_10545("minStage")) definition.minStage = tag.method_10550("minStage");
		if (tag.method_10545("maxStage")) definition.maxStage = tag.method_10550("maxStage");
		// Stored cooldowns below -1 are raised to -1; for example -5 becomes -1, while 30 stays
		// 30.
		if (tag.method_10545("cooldown")) definition.cooldownSeconds = Math.max(-1, tag.method_10550("cooldown"));
		if (tag.method_10545("statFirst")) definition.statFirst = tag.method_10577("statFirst");
		if (tag.method_10545("tags")) {
			class_2499 tagList = tag.method_10554("tags", 8);
			// The tags field is replaced by a fresh list only when the key exists; otherwise it
			// keeps its initial value.
			definition.tags = new ArrayList<>();
			for (int i = 0; i < tagList.size(); i++) {
				definition.tags.add(tagList.method_10608(i));
			}
		}
		// Rewards are never left null: without the key, a new QuestRewardSet is assigned.
		if (tag.method_10545("rewards")) {
			definition.rewards = QuestRewardSet.fromNbt(tag.method_10562("rewards"));
		} else {
			definition.rewards = new QuestRewardSet();
		}
		return definition;
	}
}
