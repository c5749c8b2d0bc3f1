/*
 * Keeps a player's quest state in per-category containers, created for every category up front so
 * category lookups never miss. Readers get unmodifiable views, and changes go through methods that
 * set the dirty flag, which callers read and clear. The state serializes two ways. toNet and
 * fromNet carry everything but the periods, while save and load wrap them and add the periods.
 * copyFrom round-trips another storage through save and load.
 */
package org.dorlanor.stextras.storage.quest;

import java.time.Instant;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2960;

import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.registry.QuestRegistry;

/**
 * A player's quest state: per category active, completed and progress, plus cooldowns (epoch
 * second when each ends), completed race prestiges and the schedule period each category was
 * drawn for. Every change marks it dirty.
 */
public class STExtrasQuestStorage {
    /**
     * Insertion-ordered sets keep quests in the order they were added, which is also the order
     * toNet writes them.
     */
    private final Map<QuestCategory, Set<class_2960>> active = new EnumMap<>(QuestCategory.class);
    private final Map<QuestCategory, Set<class_2960>> completed = new EnumMap<>(QuestCategory.class);
    private final Map<QuestCategory, Map<class_2960, Integer>> progress = new EnumMap<>(QuestCategory.class);
    /**
     * Values are absolute epoch seconds, so the time left is worked out against the clock on every
     * read.
     */
    private final Map<class_2960, Long> cooldowns = new LinkedHashMap<>();
    private final Set<class_2960> completedRaces = new LinkedHashSet<>();
    /**
     * Only categories that have been given a period have an entry here; getPeriod supplies -1 for
     * the rest.
     */
    private final Map<QuestCategory, Long> periods = new EnumMap<>(QuestCategory.class);
    private boolean dirty;

    public STExtrasQuestStorage() {
        // Every category gets empty containers here, which the accessors, removeActive and fromNet
        // rely on to avoid null lookups.
        for (QuestCategory category : QuestCategory.values()) {
            active.put(category, new LinkedHashSet<>());
            completed.put(category, new LinkedHashSet<>());
            progress.put(category, new LinkedHashMap<>());
        }
    }

    public Set<class_2960> active(QuestCategory category) {
        // The view reflects later changes, so a caller that removes while iterating must copy it
        // first, as replaceActive does.
        return Collections.unmodifiableSet(active.get(category));
    }

    public Set<class_2960> completed(QuestCategory category) {
        return Collections.unmodifiableSet(completed.get(category));
    }

    public Map<class_2960, Integer> progressMap(QuestCategory category) {
        return Collections.unmodifiableMap(progress.get(category));
    }

    public Set<class_2960> activeAll() {
        // A quest held in several categories appears once, at its first position in category
        // order.
        Set<class_2960> out = new LinkedHashSet<>();
        active.values().forEach(out::addAll);
        return out;
    }

    public Set<class_2960> completedAll() {
        Set<class_2960> out = new LinkedHashSet<>();
        completed.values().forEach(out::addAll);
        return out;
    }

    /** The category comes from the loaded definition; ids with no definition are ignored. */
    public void addActive(class_2960 id) {
        QuestDefinition def = id == null ? null : QuestRegistry.INSTANCE.byId(id);
        // Only a genuinely new id marks the storage dirty; re-adding an existing one changes
        // nothing.
        if (def != null && def.category != null && active.get(def.category).add(id)) dirty = true;
    }

    /** Removes the quest from every category's active set, with its progress. */
    public void removeActive(class_2960 id) {
        // This checks every category instead of asking the registry, so an id whose definition is
        // gone can still be removed.
        for (QuestCategory category : QuestCategory.values()) {
            if (active.get(category).remove(id)) {
                progress.get(category).remove(id);
                dirty = true;
            }
        }
    }

    public int getProgress(class_2960 id) {
        // Returns the first value found in category order, or 0 when no category tracks the id.
        for (Map<class_2960, Integer> map : progress.values()) {
            Integer value = map.get(id);
            if (value != null) return value;
        }
        return 0;
    }

    /** Seconds left, 0 when none or ended. */
    public long cooldownRemaining(class_2960 id) {
        Long end = cooldowns.get(id);
        // An end of 1000 at now 970 gives 30; at now 1010 the difference of -10 is clamped to 0.
        // Expired entries stay in the map.
        return end == null ? 0L : Math.max(0L, end - Instant.now().getEpochSecond());
    }

    public Set<class_2960> getCompletedRaces() {
        return Collections.unmodifiableSet(completedRaces);
    }

    public boolean hasCompletedRace(class_2960 raceId) {
        return completedRaces.contains(raceId);
    }

    public void addCompletedRace(class_2960 raceId) {
        if (raceId != null && completedRaces.add(raceId)) dirty = true;
    }

    /** -1 when the category was never drawn. */
    public long getPeriod(QuestCategory category) {
        return periods.getOrDefault(category, -1L);
    }

    public void setPeriod(QuestCategory category, long period) {
        // This marks the storage dirty even when the period is unchanged.
        periods.put(category, period);
        dirty = true;
    }

    public void copyFrom(STExtrasQuestStorage other) {
        // Serializing and reading back gives a copy that shares no collections with other.
        load(other.save());
    }

    public boolean isDirty() {
        return dirty;
    }

    public void clearDirty() {
        dirty = false;
    }

    /** The layout STExtrasQuestSync reads. */
    public class_2487 toNet() {
        class_2487 tag = new class_2487();
        class_2487 cd = new class_2487();
        // Cooldowns are written as longs keyed by the id string.
        cooldowns.forEach((id, end) -> cd.method_10544(id.toString(), end));
        tag.method_10566("cooldowns", cd);
        tag.method_10566("completed_races", writeIds(completedRaces));
        for (QuestCategory category : QuestCategory.values()) {
            class_2487 cat = new class_2487();
            cat.method_10566("active", writeIds(active.get(category)));
            cat.method_10566("completed", writeIds(completed.get(category)));
            class_2487 prog = new class_2487();
            progress.get(category).forEach((id, value) -> prog.method_10569(id.toString(), value));
            cat.method_10566("progress", prog);
            // Each category sits under its lower-case name, for example race_prestige.
            tag.method_10566(key(category), cat);
        }
        return tag;
    }

    /** Replaces all state but the periods; ids that don't parse are skipped. */
    public void fromNet(class_2487 tag) {
        // Each collection is cleared before it is read, so entries missing from the tag do not
        // survive.
        cooldowns.clear();
        class_2487 cd = tag.method_10562("cooldowns");
        for (String key : cd.method_10541()) {
            class_2960 id = class_2960.method_12829(key);
            if (id != null) cooldowns.put(id, cd.method_10537(key));
        }
        readIds(tag.method_10554("completed_races", 8), completedRaces);
        for (QuestCategory category : QuestCategory.values()) {
            class_2487 cat = tag.method_10562(key(category));
            readIds(cat.method_10554("active", 8), active.get(category));
            readIds(cat.method_10554("completed", 8), completed.get(category));
            Map<class_2960, Integer> prog = progress.get(category);
            prog.clear();
            class_2487 progTag = cat.method_10562("progress");
            for (String key : progTag.method_10541()) {
                class_2960 id = class_2960.method_12829(key);
                if (id != null) prog.put(id, progTag.method_10550(key));
            }
        }
        // The storage is marked dirty unconditionally, even when the tag matched the current
        // state.
        dirty = true;
    }

    /** toNet plus the periods, for the player's NBT. */
    public class_2487 save() {
        class_2487 tag = toNet();
        class_2487 per = new class_2487();
        // Periods use the same lower-case category keys as toNet's category tags.
        periods.forEach((category, period) -> per.method_10544(key(category), period));
        tag.method_10566("periods", per);
        return tag;
    }

    public void load(class_2487 tag) {
        fromNet(tag);
        // Periods are cleared after fromNet, so a category absent from the tag reverts to -1.
        periods.clear();
        class_2487 per = tag.method_10562("periods");
        for (QuestCategory category : QuestCategory.values()) {
            // Only a category whose stored entry passes this type check gets its period back.
            if (per.method_10573(key(category), 4)) periods.put(category, per.method_10537(key(category)));
        }
    }

    private static String key(QuestCategory category) {
        // Locale.ROOT keeps the keys stable under locales with special casing rules.
        return category.name().toLowerCase(Locale.ROOT);
    }

    private static class_2499 writeIds(Set<class_2960> ids) {
        class_2499 list = new class_2499();
        // Ids are written in string form, which readIds parses back.
        for (class_2960 id : ids) list.add(class_2519.method_23256(id.toString()));
        return list;
    }

    private static void readIds(class_2499 list, Set<class_2960> into) {
        // The set is cleared in place, so the set objects held in the maps stay the same ones the
        // views wrap.
        into.clear();
        for (int i = 0; i < list.size(); i++) {
            class_2960 id = class_2960.method_12829(list.method_10608(i));
            if (id != null) into.add(id);
        }
    }
}
