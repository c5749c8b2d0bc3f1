/*
 * A server-to-client quest sync whose whole payload is one compound tag. On the server,
 * toClientPayload keeps only the client-relevant quest keys. attachRaceData can then add race ids,
 * a race-to-quest-id map and soul grade thresholds. Every send method calls
 * SyncQuestDefinitionsPacket.sendReferencedToPlayer before sending this payload. On the client, a
 * queued task loads the tag into the local player's quest storage. It then hands each non-empty
 * block of race or threshold data to STExtarsStorage.
 */
package org.dorlanor.stextras.net;

import dev.architectury.networking.NetworkManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.class_2487;
import net.minecraft.class_2497;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_746;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

import org.dorlanor.stextras.net.S2C.SyncQuestDefinitionsPacket;
import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.registry.QuestRegistry;
import org.dorlanor.stextras.quest.registry.RacePrestigeMetadataRegistry;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;
import org.dorlanor.stextras.storage.quest.client.ClientSTExtrasQuests;

public record STExtrasQuestSync(class_2487 data) implements class_8710 {
    public static final class_8710.class_9154<STExtrasQuestSync> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("stextras", "sync_quests"));

    /**
     * These keys are written by attachRaceData and read by the read helpers, so a rename must
     * change both sides.
     */
    private static final String KEY_RACE_IDS = "race_ids";
    private static final String KEY_RACE_QUESTS = "race_quests";
    private static final String KEY_SOUL_GRADE_LEVELS = "soul_grade_levels";

    /**
     * The payload travels as a single compound tag, with no other fields on the wire.
     */
    public static final class_9139<class_2540, STExtrasQuestSync> STREAM_CODEC =
            class_9139.method_56437((buf, payload) -> buf.method_10794(payload.data),
                    buf -> new STExtrasQuestSync(buf.method_10798()));

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return TYPE; }

    public static void registerCommon() {
        STNetworkCompat.registerS2CType(TYPE, STREAM_CODEC);
    }

    public static void registerClient() {
        NetworkManager.registerReceiver(NetworkManager.s2c(), TYPE, STREAM_CODEC,
                (payload, context) -> {
                    class_2487 nbt = payload.data();
                    context.queue(() -> {
                        // The local player is looked up when the task runs. If it is null or lacks
                        // client quest storage, the instanceof check fails and only the quest
                        // state is skipped. The race and threshold data below is still applied.
                        class_746 player = class_310.method_1551().field_1724;
                        if (player instanceof ClientSTExtrasQuests c) {
                            STExtrasQuestStorage s = c.stextras$clientQuests();
                            s.fromNet(nbt);
                        }
                        Set<class_2960> ids = readRaceIds(nbt);
                        // A payload from sendTo has no race keys, so the readers return empty
                        // results. These checks then leave the client's cached race data untouched
                        // rather than replacing it with nothing.
                        if (!ids.isEmpty()) {
                            STExtarsStorage.Quests.acceptRaceIdsSync(ids);
                        }
                        Map<class_2960, List<class_2960>> rq = readRaceQuests(nbt);
                        if (!rq.isEmpty()) {
                            STExtarsStorage.Quests.acceptRaceQuestsSync(rq);
                        }
                        // Soul grade thresholds
                        List<Integer> levels = readSoulGradeLevels(nbt);
                        if (!levels.isEmpty()) STExtarsStorage.Player.acceptSoulGradeLevelSync(levels);
                    });
                });
    }

    /** Send quest state without race data. */
    public static void sendTo(class_3222 player, class_2487 nbt) {
        class_2487 payload = toClientPayload(nbt);
        // Passes false for both flags, whereas the race-data senders pass true. The definitions
        // still go out before the state.
        SyncQuestDefinitionsPacket.sendReferencedToPlayer(player, false, false);
        sendPayload(player, payload);
    }

    private static void sendPayload(class_3222 player, class_2487 nbt) {
        NetworkManager.sendToPlayer(player, new STExtrasQuestSync(nbt));
    }

    /**
     * Copies the client-relevant parts of a quest NBT payload: cooldowns, completed races,
     * and each category's active, completed and progress entries.
     */
    private static class_2487 toClientPayload(class_2487 source) {
        class_2487 out = new class_2487();
        // A null source yields an empty compound, so callers never get null back.
        if (source == null) return out;

        // Type ids follow the NBT standard: 10 is a compound, 9 a list, 8 a string and 3 an int.
        // An entry stored under another type is skipped instead of copied.
        if (source.method_10573("cooldowns", 10)) {
            out.method_10566("cooldowns", source.method_10562("cooldowns").method_10553());
        }

        if (source.method_10573("completed_races", 9)) {
            out.method_10566("completed_races", source.method_10554("completed_races", 8).method_10612());
        }

        for (QuestCategory category : QuestCategory.values()) {
            // Each category's key is its enum name in lower case, for example RACE_PRESTIGE
            // becomes race_prestige.
            String key = category.name().toLowerCase(Locale.ROOT);
            class_2487 sourceCategory = source.method_10562(key);
            class_2487 categoryTag = new class_2487();

            if (sourceCategory.method_10573("active", 9)) {
                categoryTag.method_10566("active", sourceCategory.method_10554("active", 8).method_10612());
            }
            if (sourceCategory.method_10573("completed", 9)) {
                categoryTag.method_10566("completed", sourceCategory.method_10554("completed", 8).method_10612());
            }
            if (sourceCategory.method_10573("progress", 10)) {
                categoryTag.method_10566("progress", sourceCategory.method_10562("progress").method_10553());
            }

            // A category with none of active, completed or progress is left out entirely, so the
            // client sees no key for it.
            if (!categoryTag.method_33133()) {
                out.method_10566(key, categoryTag);
            }
        }

        return out;
    }

    private static Set<class_2960> readRaceIds(class_2487 nbt) {
        // The LinkedHashSet keeps the sent order and drops duplicate ids.
        Set<class_2960> out = new LinkedHashSet<>();
        if (nbt == null || !nbt.method_10573(KEY_RACE_IDS, 9)) return out;
        var list = nbt.method_10554(KEY_RACE_IDS, 8);
        for (int i = 0; i < list.size(); i++) {
            // Strings that do not parse as an id are skipped rather than failing the whole list.
            class_2960 id = class_2960.method_12829(list.method_10608(i));
            if (id != null) out.add(id);
        }
        return out;
    }

    private static Map<class_2960, List<class_2960>> readRaceQuests(class_2487 nbt) {
        Map<class_2960, List<class_2960>> out = new LinkedHashMap<>();
        if (nbt == null || !nbt.method_10573(KEY_RACE_QUESTS, 10)) return out;
        class_2487 byRace = nbt.method_10562(KEY_RACE_QUESTS);
        for (String key : byRace.method_10541()) {
            // Race keys that do not parse as ids are skipped together with their quest list.
            class_2960 raceId = class_2960.method_12829(key);
            if (raceId == null) continue;
            var list = byRace.method_10554(key, 8);
            List<class_2960> quests = new ArrayList<>(list.size());
            for (int i = 0; i < list.size(); i++) {
                class_2960 qid = class_2960.method_12829(list.method_10608(i));
                if (qid != null) quests.add(qid);
            }
            // A race whose quest ids all failed to parse is still stored, with an empty list.
            out.put(raceId, quests);
        }
        return out;
    }

    private static List<Integer> readSoulGradeLevels(class_2487 nbt) {
        List<Integer> out = new ArrayList<>();
        if (nbt == null || !nbt.method_10573(KEY_SOUL_GRADE_LEVELS, 9)) return out;
        // Reads the thresholds as int tags, keeping their order. A list of another element type
        // yields no entries here.
        var list = nbt.method_10554(KEY_SOUL_GRADE_LEVELS, 3);
        for (int i = 0; i < list.size(); i++) {
            out.add(list.method_10600(i));
        }
        return out;
    }

    /**
     * Augments a quest-NBT payload with the race-keyed data.
     */
    public static class_2487 attachRaceData(class_2487 base) {
        // Starts from the trimmed quest state, so the race keys are always added even when base is
        // null or empty.
        class_2487 out = toClientPayload(base);

        // Include all race IDs
        var idList = new class_2499();
        // Every race id known to the metadata registry is sent, including races that have no
        // prestige quests.
        for (class_2960 id : RacePrestigeMetadataRegistry.INSTANCE.getAllRaceIds()) {
            idList.add(class_2519.method_23256(id.toString()));
        }
        out.method_10566(KEY_RACE_IDS, idList);

        class_2487 rq = new class_2487();
        List<QuestDefinition> allRaceQuests = QuestRegistry.INSTANCE.byCategory(QuestCategory.RACE_PRESTIGE);
        // Groups race prestige quests by race, skipping those with no race, and keeps first-seen
        // order. For example, quests A for r1, B for r2 and C for r1 give r1 with A and C, then r2
        // with B.
        Map<class_2960, List<class_2960>> grouped = allRaceQuests.stream()
                .filter(q -> q.race != null)
                .collect(Collectors.groupingBy(
                        q -> q.race,
                        LinkedHashMap::new,
                        Collectors.mapping(q -> q.id, Collectors.toList())));
        for (Map.Entry<class_2960, List<class_2960>> e : grouped.entrySet()) {
            class_2499 qList = new class_2499();
            for (class_2960 qid : e.getValue()) qList.add(class_2519.method_23256(qid.toString()));
            rq.method_10566(e.getKey().toString(), qList);
        }
        out.method_10566(KEY_RACE_QUESTS, rq);

        // soul grade thresholds
        class_2499 soulGradeLevels = new class_2499();
        // Thresholds are written in the order returned, and the client passes that list unchanged
        // to acceptSoulGradeLevelSync.
        for (int threshold : STExtarsStorage.Player.getSoulGradeLevelThresholds()) {
            soulGradeLevels.add(class_2497.method_23247(threshold));
        }
        out.method_10566(KEY_SOUL_GRADE_LEVELS, soulGradeLevels);

        return out;
    }

    public static void sendWithRaceIds(class_3222 player, class_2487 questNbt) {
        class_2487 payload = attachRaceData(questNbt);
        // Send the referenced definitions before the race data.
        SyncQuestDefinitionsPacket.sendReferencedToPlayer(player, true, true);
        sendPayload(player, payload);
    }

    public static void sendRaceDataOnly(class_3222 player) {
        // An empty base gives a payload with only the three race keys. The client still passes it
        // to fromNet for any player with client quest storage.
        class_2487 payload = attachRaceData(new class_2487());
        SyncQuestDefinitionsPacket.sendReferencedToPlayer(player, true, true);
        sendPayload(player, payload);
    }
}
