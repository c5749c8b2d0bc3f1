package org.dorlanor.stextras.effect.skill;

import dev.architectury.event.events.common.TickEvent;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.tensura.registry.effect.TensuraMobEffects;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_4081;
import net.minecraft.server.MinecraftServer;

import org.dorlanor.stextras.config.race.WispfolkConfig;
import org.dorlanor.stextras.mixin.access.MobEffectInstanceAccessor;
import org.dorlanor.stextras.registary.effects.STExtrasMobEffects;

/**
 * Wisp Mode mob effect:
 * - Server players only
 * - Grants flight while active
 * - Cancels fall distance and maintains brief Night Vision while active
 * - When it ends, removes the Night Vision and flight it granted and pops the player out of blocks
 */
public class WispModeEffect extends class_1291 {

    /** Players currently tracked by this effect so they can be cleaned up once it ends. */
    private static final Set<UUID> TRACKED_PLAYERS    = new HashSet<>();
    /**
     * Holds only players whose flight this effect switched on, so cleanup never removes flight a
     * player already had.
     */
    private static final Set<UUID> GRANTED_FLIGHT     = new HashSet<>();
    /**
     * Holds players who were given the marker Night Vision; cleanup removes it only for players in
     * this set.
     */
    private static final Set<UUID> GRANTED_NIGHT_VISION = new HashSet<>();

    /**
     * Guards against registering the tick cleanup twice when init is called more than once.
     */
    private static boolean hooksInitialized = false;

    public WispModeEffect() {
        super(class_4081.field_18271, 0xB0E0FF);
    }

    public static void initServerHooks() {
        if (hooksInitialized) return;
        hooksInitialized = true;

        TickEvent.SERVER_POST.register(WispModeEffect::serverTickCleanup);
    }

    public static boolean isActive(class_1309 entity) {
        return entity != null && entity.method_6059(TensuraMobEffects.getReference(STExtrasMobEffects.WISP_MODE));
    }

    /**
     * Returning true for every duration and amplifier makes the handler below run every tick.
     */
    @Override
    public boolean method_5552(int duration, int amplifier) { return true; }

    @Override
    public boolean method_5572(class_1309 entity, int amplifier) {
        // Mobs and non-server players get nothing, but returning true keeps the effect on them.
        if (!(entity instanceof class_3222 sp)) return true;
        // Returning false ends the effect in a blacklisted dimension; the tick cleanup then undoes it.
        if (isDimensionBlacklisted(sp.method_37908().method_27983().method_29177())) return false;

        UUID id = sp.method_5667();
        // Added every tick; repeated adds do nothing, and the set is drained by the tick cleanup.
        TRACKED_PLAYERS.add(id);

        // Flight management (survival/adventure only)
        if (!sp.method_7337() && !sp.method_7325()) {
            // Read before any change, so only flight this effect enables is recorded for later
            // removal.
            boolean hadFly = sp.method_31549().field_7478;
            boolean changed = false;
            if (!sp.method_31549().field_7478) {
                sp.method_31549().field_7478 = true;
                changed = true;
            }
            if (!sp.method_31549().field_7479) {
                sp.method_31549().field_7479 = true;
                changed = true;
            }
            // Abilities are pushed to the client only when a flag actually flipped, not every
            // tick.
            if (changed) sp.method_7355();
            if (!hadFly) GRANTED_FLIGHT.add(id);
        } else {
            // Always allow wisps to "fly" in creative so client gets sane allowFlying
            boolean changed = false;
            // Creative and spectator players are never recorded in GRANTED_FLIGHT, so cleanup
            // leaves their flight alone.
            if (!sp.method_31549().field_7478)  { sp.method_31549().field_7478  = true; changed = true; }
            if (!sp.method_31549().field_7479)  { sp.method_31549().field_7479  = true; changed = true; }
            if (changed) sp.method_7355();
        }

        // Kill fall distance each tick → nullifies fall damage
        sp.field_6017 = 0.0f;

        // Grant / maintain brief Night Vision to mitigate darkness
        class_1293 cur = sp.method_6112(class_1294.field_5925);
        // The effect is reapplied at 300 ticks and refreshed at 220 or fewer, so it is topped up
        // about every 80 ticks (4 s).
        boolean needNV = cur == null || cur.method_5578() != 1 || cur.method_5584() <= 220; // <=11s left
        if (needNV) {
            // Amplifier 1 plus these flags is the marker shape cleanup checks, so Night Vision
            // from other sources is left in place.
            sp.method_6092(new class_1293(class_1294.field_5925, 300, 1, true, false, false));
            GRANTED_NIGHT_VISION.add(id);
        }

        return true;
    }

    /** Main cleanup: remove temp NV we granted, pop above blocks, and strip flight we granted. */
    private static void cleanupPlayer(class_3222 sp, UUID id) {
        // Remove temp Night Vision if it was granted by us and still matches our marker
        if (GRANTED_NIGHT_VISION.remove(id)) {
            class_1293 nv = sp.method_6112(class_1294.field_5925);
            // If the current instance is exactly our marker shape, remove it
            if (nv != null && nv.method_5578() == 1 && nv.method_5591() && !nv.method_5581()) {
                // Removing drops the weaker Night Vision the marker hid too, so that one is put back
                class_1293 hidden = ((MobEffectInstanceAccessor) nv).stextras$getHiddenEffect();
                sp.method_6016(class_1294.field_5925);
                if (hidden != null) sp.method_6092(hidden);
            }
            // If user already had NV from another source, it would not match our marker shape
        }

        // Pop the player above solid ground before removing flight
        popOutAbove(sp);

        // Remove flight we granted
        if (!sp.method_7337() && !sp.method_7325() && GRANTED_FLIGHT.remove(id)) {
            sp.method_31549().field_7479  = false;
            sp.method_31549().field_7478  = false;
            sp.method_7355();
        }
    }

    /** Move the player UPWARDS to the first safe position, but never tilt the camera. */
    private static void popOutAbove(class_3222 sp) {
        // Searches at most 60 × 0.5 = 30 blocks above the start before using the heightmap
        // fallback.
        final double STEP = 0.5, MAX_STEPS = 60.0;

        final double sx = sp.method_23317(), sy = sp.method_23318(), sz = sp.method_23321();
        final class_243 oldVel = sp.method_18798();

        class_1937 level = sp.method_37908();
        // Every candidate Y is clamped to this ceiling, so high starts may retry the same height.
        final int worldTopY = level.method_31600() - 2;
        // Shrunk slightly so a box that merely touches a block face still counts as free.
        final class_238 origin = sp.method_5829().method_1011(1.0e-6);

        // if we're currently OK, just zero fall damage and bail
        if (level.method_8587(sp, origin)) {
            sp.field_6017 = 0;
            return;
        }

        for (int i = 0; i < MAX_STEPS; i++) {
            // i = 0 retests the starting height with the shrunk box before moving up.
            double targetY = Math.min(sy + i * STEP, worldTopY);
            class_238 moved = sp.method_5829().method_989(0, targetY - sp.method_23318(), 0);
            if (level.method_8587(sp, moved.method_1011(1.0e-6))) {
                sp.method_5859(sx, targetY, sz);
                sp.method_18799(oldVel);   // <-- restore former velocity
                sp.field_6017 = 0;
                return;
            }
        }

        // No free spot within 30 blocks: use the heightmap surface of this column, raised 0.1.
        int fallbackY = level.method_8624(class_2902.class_2903.field_13203, class_3532.method_15357(sx), class_3532.method_15357(sz));
        double finalY = Math.min(fallbackY + 0.1, worldTopY);
        sp.method_5859(sx, finalY, sz);
        sp.method_18799(oldVel);         // <-- restore former velocity
        sp.field_6017 = 0;
    }


    /**
     * Iterator.remove is used so entries can be dropped while the set is being walked.
     */
    public static void serverTickCleanup(MinecraftServer server) {
        Iterator<UUID> it = TRACKED_PLAYERS.iterator();
        while (it.hasNext()) {
            UUID id = it.next();
            class_3222 sp = server.method_3760().method_14602(id);
            // The player is no longer on the server, so only the records are dropped and no entity
            // is touched.
            if (sp == null) {

                GRANTED_FLIGHT.remove(id);
                GRANTED_NIGHT_VISION.remove(id);
                it.remove();
                continue;
            }

            // If player no longer has Wisp Mode, do full cleanup
            if (!sp.method_6059(TensuraMobEffects.getReference(STExtrasMobEffects.WISP_MODE))) {
                cleanupPlayer(sp, id);
                it.remove();
            }
        }
    }

    /**
     * Check if a dimension is blacklisted for Wisp Fae
     */
    public static boolean isDimensionBlacklisted(class_2960 dimensionId) {
        WispfolkConfig config = getConfig();
        // A missing config or list means no dimension is blacklisted.
        if (config == null || config.blacklistedDimensions == null) return false;
        return config.blacklistedDimensions.contains(dimensionId.toString());
    }

    /**
     * Check if Opac chunk claim support is enabled
     */
    public static boolean isOpacSupportEnabled() {
        WispfolkConfig config = getConfig();
        // Opac support is off when the config is missing.
        return config != null && config.opacSupport;
    }

    /**
     * Get the WispfolkConfig instance
     */
    private static WispfolkConfig getConfig() {
        return ConfigRegistry.getConfig(WispfolkConfig.class);
    }
}
