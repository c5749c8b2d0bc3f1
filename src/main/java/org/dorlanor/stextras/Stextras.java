/*
 * Sets the mod up through two entry points, which the Fabric initializers call. init registers the
 * six configs, the mob effects and races, and each sync payload's type and codec. It also
 * registers the skill unlock receiver, the quest reload listener, and the server and Wisp Mode
 * hooks. initClient adds the client receivers for the same sync payloads and VersionControl's
 * client side.
 */
package org.dorlanor.stextras;

import io.github.manasmods.manascore.config.ConfigRegistry;

import org.dorlanor.stextras.config.STGeneralConfig;
import org.dorlanor.stextras.config.STPrestigeConfig;
import org.dorlanor.stextras.config.STSkillLockConfig;
import org.dorlanor.stextras.config.race.KoboldConfig;
import org.dorlanor.stextras.config.race.MysticFoxConfig;
import org.dorlanor.stextras.config.race.WispfolkConfig;
import org.dorlanor.stextras.effect.skill.WispModeEffect;
import org.dorlanor.stextras.handler.ServerHooks;
import org.dorlanor.stextras.net.C2S.SkillUnlockPacket;
import org.dorlanor.stextras.net.S2C.STExtrasBossKillsSync;
import org.dorlanor.stextras.net.S2C.STExtrasPlayerStorageSync;
import org.dorlanor.stextras.net.S2C.SyncQuestDefinitionsPacket;
import org.dorlanor.stextras.net.STExtrasQuestSync;
import org.dorlanor.stextras.quest.registry.QuestRegistry;
import org.dorlanor.stextras.registary.effects.STExtrasMobEffects;
import org.dorlanor.stextras.registary.race.STExtrasRaces;
import org.dorlanor.stextras.utils.VersionControl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's start, shared by the loaders: common init, then the client's receivers.
 */
public final class Stextras {
    /**
     * Shared logger named "STExtras", used across the mod.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger("STExtras");

    public static void init() {
        ConfigRegistry.registerConfig(new STPrestigeConfig());
        ConfigRegistry.registerConfig(new STSkillLockConfig());
        ConfigRegistry.registerConfig(new STGeneralConfig());
        ConfigRegistry.registerConfig(new WispfolkConfig());
        ConfigRegistry.registerConfig(new KoboldConfig());
        ConfigRegistry.registerConfig(new MysticFoxConfig());
        STExtrasMobEffects.init();
        STExtrasRaces.init();
        SyncQuestDefinitionsPacket.registerCommon();
        STExtrasQuestSync.registerCommon();
        STExtrasPlayerStorageSync.registerCommon();
        STExtrasBossKillsSync.registerCommon();
        SkillUnlockPacket.registerCommon();
        // SkillUnlockPacket is the only payload here with a server-side receiver. It is registered
        // in init, which runs on every side, not in initClient.
        SkillUnlockPacket.registerServer();
        QuestRegistry.registerReloadListener();
        ServerHooks.register();
        WispModeEffect.initServerHooks();
        VersionControl.registerCommon();
    }

    /**
     * Client-only half: these receivers decode payload types whose codecs registerCommon already
     * registered in init.
     */
    public static void initClient() {
        SyncQuestDefinitionsPacket.registerClient();
        STExtrasQuestSync.registerClient();
        STExtrasPlayerStorageSync.registerClient();
        STExtrasBossKillsSync.registerClient();
        VersionControl.registerClient();
    }
}
