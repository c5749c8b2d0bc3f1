/*
 * Writes a small data pack of quest JSON files under target/quest-test-pack, boots the loader,
 * points a system property at the pack and starts a server while capturing standard error into
 * log. The tests then query QuestRegistry and RacePrestigeMetadataRegistry for the shipped quests
 * and the pack's quests together. They cover category lists and their order, which files were
 * refused and why, race prestige packs turned into per-race quests and race ids, and a definition
 * that must survive NBT. The one server is shared and stopped after all tests.
 */
package org.dorlanor.stextras.quest;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1311;
import net.minecraft.class_2960;
import net.minecraft.server.MinecraftServer;

import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.definition.QuestRewardSet;
import org.dorlanor.stextras.quest.registry.QuestRegistry;
import org.dorlanor.stextras.quest.registry.RacePrestigeMetadataRegistry;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Loader;

/** Shipped quest data plus a data pack of the test's own, loaded by the host through QuestRegistry. */
class QuestRegistryTest {
    static final QuestRegistry R = QuestRegistry.INSTANCE;
    static MinecraftServer server;
    static String log;

    @BeforeAll
    static void start() throws Exception {
        Path pack = Path.of("target", "quest-test-pack");
        // Category and rarity are read regardless of case; the expected order puts the two rare
        // quests, by path, ahead of the epic one.
        quest(pack, "required/a_rare", "{'category':'required','rarity':'rare'}");
        quest(pack, "required/b_rare", "{'category':'REQUIRED','rarity':'RARE'}");
        quest(pack, "required/a_epic", "{'category':'required','rarity':'epic'}");
        // p1 sets prestige 1, so it is listed only for that prestige.
        quest(pack, "required/p1", "{'category':'required','rarity':'common','prestige':1}");
        // shiny is not a rarity, so this file is logged and skipped. The next three files have no
        // rarity, no category, or race_prestige with no race.
        quest(pack, "broken", "{'category':'daily','rarity':'shiny'}");
        quest(pack, "no_rarity", "{'category':'daily'}");
        quest(pack, "no_category", "{'rarity':'common'}");
        quest(pack, "raceless", "{'category':'race_prestige','rarity':'common'}");
        // A race_prestige file holds a quests map, and each entry becomes its own quest whose id
        // is the file path plus the key, as in qtest:race_prestige/divine_kobold/hunt. This pack
        // names no race, so its quest x is dropped.
        quest(pack, "race_prestige/nameless", "{'soulGradeReward':5,'quests':{'x':{'rarity':'common'}}}");
        quest(pack, "race_prestige/divine_kobold", "{'race':'stextras:divine_kobold','soulGradeReward':15,'quests':{'hunt':"
                + "{'name':'Hunt','creator':'kill','rarity':'common','amount':5,'types':['minecraft:zombie'],'mobCategory':'monster',"
                + "'minStage':1,'maxStage':2,'cooldown':60,'statFirst':true,'tags':['hunt'],'rewards':{'reincarnationEssence':7}}}}");
        Loader.boot();
        // The property is cleared right after start, so later servers load only shipped data.
        System.setProperty("standin.datapack", pack.toString());
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Standard error is captured during start so the loader's messages about skipped files can
        // be checked; finally echoes them and restores the stream even if start fails.
        System.setErr(new PrintStream(out, true));
        try {
            server = Loader.startServer(false);
        } finally {
            System.setErr(err);
            System.clearProperty("standin.datapack");
            err.print(log = out.toString());
        }
    }

    static void quest(Path pack, String path, String json) throws Exception {
        Path file = pack.resolve("data/qtest/st_quests/" + path + ".json");
        Files.createDirectories(file.getParent());
        // Single quotes become double quotes, so the JSON written here cannot contain an
        // apostrophe.
        Files.writeString(file, json.replace('\'', '"'));
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    static class_2960 id(String id) {
        return class_2960.method_60654(id);
    }

    static List<String> ids(List<QuestDefinition> quests) {
        return quests.stream().map(q -> q.id.toString()).toList();
    }

    @Test
    void loadsShippedDataAndPackSortedAndSkipsBrokenFile() {
        // Every category must hold at least one quest, from shipped data or from the pack.
        for (QuestCategory c : QuestCategory.values()) assertFalse(R.byCategory(c).isEmpty(), c.name());
        assertNull(R.byId(id("qtest:broken")));
        assertTrue(log.contains("qtest:broken"), log);
        assertEquals(List.of("stextras:daily/slay_monsters", "stextras:daily/hunt_zombies"), ids(R.byCategory(QuestCategory.DAILY)));
        // Prestige 0 leaves out p1, which is listed only for prestige 1.
        assertEquals(List.of("stextras:required/master_a_skill", "qtest:required/a_rare", "qtest:required/b_rare",
                "qtest:required/a_epic"), ids(R.requiredForPrestige(0)));
        assertEquals(List.of("qtest:required/p1"), ids(R.requiredForPrestige(1)));
        // The shipped divine_fox pack is reported in the log with its 2 quests.
        assertTrue(log.contains("Race Prestige: stextras:divine_fox -> 2 quests"), log);
    }

    @Test
    void racePacksRecordRacesLessDisabledOnes() {
        class_2960 fox = id("stextras:divine_fox"), kobold = id("stextras:divine_kobold");
        assertEquals(Set.of(fox, kobold), RacePrestigeMetadataRegistry.INSTANCE.getAllRaceIds());
        assertEquals(kobold, R.byId(id("qtest:race_prestige/divine_kobold/hunt")).race);
        // Disabling the kobold race drops it from the race ids and takes its soulGradeReward of 15
        // off the configured total; finally restores the list.
        int total = STExtarsStorage.Player.getTotalConfiguredSoulGrade();
        var config = STExtarsStorage.Player.CONFIG_PRESTIGE;
        List<String> disabled = config.disabledRacePrestigeRaces;
        config.disabledRacePrestigeRaces = List.of("stextras:divine_kobold");
        try {
            assertEquals(Set.of(fox), RacePrestigeMetadataRegistry.INSTANCE.getAllRaceIds());
            assertEquals(total - 15, STExtarsStorage.Player.getTotalConfiguredSoulGrade());
        } finally {
            config.disabledRacePrestigeRaces = disabled;
        }
    }

    @Test
    void definitionFromJsonSurvivesNbt() throws Exception {
        QuestDefinition d = R.byId(id("qtest:race_prestige/divine_kobold/hunt")), back = QuestDefinition.fromNbt(d.toNbt());
        // The JSON mobCategory monster must resolve to class_1311.field_6302.
        assertEquals(class_1311.field_6302, d.mobCategory);
        // Every public field except the reward set is compared with equals. Rewards are checked
        // through one value, reincarnationEssence 7.
        for (Field f : QuestDefinition.class.getFields()) {
            if (f.getType() != QuestRewardSet.class) assertEquals(f.get(d), f.get(back), f.getName());
        }
        assertEquals(7, back.rewards.reincarnationEssence);
    }

    @Test
    void validatorRefusalsAreLoggedAndSkipped() {
        for (String q : List.of("no_rarity", "no_category", "raceless")) assertNull(R.byId(id("qtest:" + q)), q);
        // Each refusal reason must appear in the captured log.
        for (String why : List.of("no rarity", "no category", "RACE_PRESTIGE quest with no race")) assertTrue(log.contains(why), why);
        assertNull(R.byId(id("qtest:race_prestige/nameless/x")));
    }
}
