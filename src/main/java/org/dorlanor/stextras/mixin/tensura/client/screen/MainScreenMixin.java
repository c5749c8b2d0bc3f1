/*
 * Reworks the client's main status screen: the constructor hook swaps in the mod's background and
 * settings textures, and init moves the settings tab down and right and puts a prestige tab that
 * opens screen -5 in its old slot. That button is stored in a field, added to the screen's
 * method_25396 list, and drawn at the end of renderBackground; while it is null nothing extra is
 * drawn. The race-stats panel is replaced wholesale by a custom layout, and the reset-counter text
 * becomes a prestige-requirements checklist built from five checks.
 */
package org.dorlanor.stextras.mixin.tensura.client.screen;

import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.tensura.client.screen.MainScreen;
import io.github.manasmods.tensura.client.screen.widgets.SimpleButton;
import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;
import io.github.manasmods.tensura.storage.Alignment;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;
import io.github.manasmods.tensura.util.client.RenderHelper;
import io.github.manasmods.tensura.util.client.ScreenHelper;

import java.awt.Color;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_437;
import net.minecraft.class_5250;
import net.minecraft.class_746;

import org.dorlanor.stextras.mixin.access.SimpleScreenAccessor;
import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.dorlanor.stextras.utils.PrestigeUtils;
import org.dorlanor.stextras.utils.TextUtil;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(MainScreen.class)
public abstract class MainScreenMixin {

    /**
     * Equal to the tab height of 21, so the moved settings tab sits directly below the prestige
     * tab without overlapping it.
     */
    @Unique
    private static final int SETTINGS_Y_OFFSET = 21;

    @Unique
    private static final int SETTINGS_X_OFFSET = 4;

    /**
     * Texture paths below are resolved under the stextras namespace.
     */
    @Unique
    private static final String SETTINGS_TEXTURE = "textures/gui/settings_tab_button.png";

    @Unique
    private static final String BACKGROUND_TEXTURE = "textures/gui/main/main_gui.png";

    @Unique
    private static final String ST_PRESTIGE_TEXTURE = "textures/gui/st_prestige_tab.png";

    @Shadow
    @Final
    @Mutable
    protected class_2960 BACKGROUND;
    @Shadow
    @Final
    @Mutable
    protected class_2960 SETTINGS;

    /**
     * Stays null when init finds no settings tab, and the render hook then skips drawing.
     */
    @Unique
    private SimpleButton stextras$prestigeButton;

    @Inject(method = "init()V", at = @At("TAIL"))
    private void stextras$moveSettingsAndAddPrestige(CallbackInfo ci) {
        // Cast through Object because the mixin class is not a screen subtype at compile time.
        class_437 self = (class_437) (Object) this;
        List<? extends class_364> renderables = self.method_25396();
        class_339 settingsBtn = null;
        // Starts at the smallest int so the first matching widget always beats it.
        int rightMostX = Integer.MIN_VALUE;

        // The settings tab is taken to be the rightmost 24x21 widget
        for (class_364 renderable : renderables) {
            if (renderable instanceof class_339 button) {
                if (button.method_25368() == 24 && button.method_25364() == 21) {
                    int x = button.method_46426();
                    // Strict comparison keeps the first widget found when two share the same x.
                    if (x > rightMostX) {
                        rightMostX = x;
                        settingsBtn = button;
                    }
                }
            }
        }

        // If no 24x21 widget exists the screen is left as is and no prestige tab is created.
        if (settingsBtn != null) {
            // Captured before moving so the prestige tab can take exactly the settings tab's old
            // position.
            int originalX = settingsBtn.method_46426();
            int originalY = settingsBtn.method_46427();
            // With the offsets, a settings tab at (200, 10) moves to (204, 31) and the prestige
            // tab takes (200, 10).
            settingsBtn.method_46419(originalY + SETTINGS_Y_OFFSET);
            settingsBtn.method_46421(originalX + SETTINGS_X_OFFSET);

            class_2960 prestigeTex = class_2960.method_60655("stextras", ST_PRESTIGE_TEXTURE);

            // Same 24x21 size as the settings tab; pressing it hands screen id -5 to
            // ScreenHelper.openScreen.
            SimpleButton prestige = new SimpleButton(
                    originalX, originalY, 24, 21,
                    prestigeTex,
                    null,
                    class_2561.method_43471("stextras.prestige_tab"),
                    (onPress) -> ScreenHelper.openScreen(-5)
            );
            this.stextras$prestigeButton = prestige;
            this.stextras$registerChild(prestige);
        }
    }

    /**
     * Runs at the end of the constructor, after the original field initialisers, so these
     * assignments are the ones that stay.
     */
    @Inject(method = "<init>()V", at = @At("TAIL"))
    private void stextras$swapTextures(CallbackInfo ci) {
        this.BACKGROUND = class_2960.method_60655("stextras", BACKGROUND_TEXTURE);
        this.SETTINGS    = class_2960.method_60655("stextras", SETTINGS_TEXTURE);
    }

    /**
     * Drawn after the original background drawing, so the tab sits on top of it.
     */
    @Inject(method = "renderBackground(Lnet/minecraft/client/gui/GuiGraphics;IIF)V", at = @At("TAIL"))
    private void stextras$renderPrestigeButton(class_332 graphics, int mouseX, int mouseY, float partialTicks, CallbackInfo ci) {
        if (this.stextras$prestigeButton != null) {
            this.stextras$prestigeButton.method_25394(graphics, mouseX, mouseY, partialTicks);
        }
    }

    /**
     * Matched by the plain method name (remap = false) and cancelled at the head, so the original
     * panel never draws and this method draws everything.
     */
    @Inject(method = "renderRaceStats", at = @At("HEAD"), cancellable = true, remap = false)
    private void stextras$drawCustomTextBlocks(class_332 graphics, int mouseX, int mouseY, CallbackInfo ci) {
        // Cancelling before any check means the early returns below, with no player or no race,
        // leave the panel blank instead of falling back to the original.
        ci.cancel();

        SimpleScreenAccessor accessor = (SimpleScreenAccessor) this;
        int guiLeft = accessor.stextras$getGuiLeft();
        int guiTop = accessor.stextras$getGuiTop();

        class_327 font = class_310.method_1551().field_1772;
        class_746 player = class_310.method_1551().field_1724;
        if (player == null) { return; }

        IExistence existenceData = TensuraStorages.getExistenceFrom(player);
        Optional<ManasRaceInstance> optional = RaceAPI.getRaceFrom(player).getRace();

        if (optional.isEmpty()) {
            return;
        }

        ManasRaceInstance race = optional.get();
        Alignment alignment = existenceData.getAlignment();

        String raceName = race.getDisplayName().getString();

        // Alignment picks the race-name colour: CHAOS red, MAJIN magenta, HOLY yellow, anything
        // else white.
        Color color;
        switch (alignment) {
            case CHAOS:
                color = Color.RED;
                break;
            case MAJIN:
                color = Color.MAGENTA;
                break;
            case HOLY:
                color = Color.YELLOW;
                break;
            default:
                color = Color.WHITE;
                break;
        }

        // Current amounts come from the existence storage, maxima from the player's attributes.
        double mana = existenceData.getMagicule();
        double aura = existenceData.getAura();
        double maxMana = player.method_45325(TensuraAttributes.MAX_MAGICULE);
        double maxAura = player.method_45325(TensuraAttributes.MAX_AURA);

        graphics.method_25303(font, raceName, guiLeft + 95, guiTop + 36, color.getRGB());

        RenderHelper.drawTextWithTooltip(graphics, font,
                class_2561.method_43469("stextras.main_menu.soul_grade",
                        STExtarsStorage.Player.soulGradeLabel()).getString(),
                guiLeft + 95, guiTop + 52,
                Color.WHITE.getRGB(),
                mouseX, mouseY,
                class_2561.method_43469("stextras.main_menu.soul_grade.hover",
                        STExtarsStorage.Player.getSoulGrade()),
                (MainScreen) (Object) this);
        // Soul points are scaled down by a total factor of 1000 for display, e.g. 12000 shows as
        // 12.0.
        graphics.method_27535(font, class_2561.method_43469("tensura.main_menu.souls", existenceData.getSoulPoints() / 100 / 10.0D), guiLeft + 95, guiTop + 68, Color.WHITE.getRGB());
        // Existence points are max magicule plus max aura; the label shows the shortened sum and
        // the tooltip the rounded full value, e.g. 1500 + 2500 gives 4000 in the tooltip.
        RenderHelper.drawTextWithTooltip(graphics, font, class_2561.method_43469("tensura.main_menu.existence_points", RenderHelper.getShortenedNumber(maxMana + maxAura)).getString(), guiLeft + 13, guiTop + 144, Color.ORANGE.getRGB(), mouseX, mouseY, class_2561.method_43469("tensura.main_menu.existence_points", Math.round(maxMana + maxAura)), (MainScreen) (Object) this);
        // Each stat line follows the same pattern: shortened numbers in the visible text, rounded
        // exact numbers in the hover tooltip.
        RenderHelper.drawTextWithTooltip(graphics, font,
                class_2561.method_43469("tensura.main_menu.magicule",
                        RenderHelper.getShortenedNumber(mana),
                        RenderHelper.getShortenedNumber(maxMana)
                ).getString(),
                guiLeft + 95, guiTop + 93,
                Color.WHITE.getRGB(),
                mouseX, mouseY,
                class_2561.method_43469("tensura.main_menu.magicule",
                        Math.round(mana),
                        Math.round(maxMana)
                ),
                (MainScreen) (Object) this);
        RenderHelper.drawTextWithTooltip(graphics, font,
                class_2561.method_43469("tensura.main_menu.aura",
                        RenderHelper.getShortenedNumber(aura),
                        RenderHelper.getShortenedNumber(maxAura)
                ).getString(),
                guiLeft + 95, guiTop + 114,
                Color.WHITE.getRGB(),
                mouseX, mouseY,
                class_2561.method_43469("tensura.main_menu.aura",
                        Math.round(aura),
                        Math.round(maxAura)
                ),
                (MainScreen) (Object) this);
        // Essence here is read from STExtarsStorage.Player, while the prestige checklist reads it
        // from STExtarsStorage.Client.player().
        RenderHelper.drawTextWithTooltip(graphics, font,
                class_2561.method_43469("stextras.main_menu.reincarnation_essence",
                        RenderHelper.getShortenedNumber(STExtarsStorage.Player.getReincarnationEssence())
                ).getString(),
                guiLeft + 95, guiTop + 135,
                Color.WHITE.getRGB(),
                mouseX, mouseY,
                class_2561.method_43469("stextras.main_menu.reincarnation_essence_hover",
                        STExtarsStorage.Player.getReincarnationEssence()),
                (MainScreen) (Object) this);
    }

    /**
     * require = 0 lets the mixin apply even if getResetCounterProgress is absent; at RETURN the
     * original result is computed, then replaced by the checklist.
     */
    @Inject(method = "getResetCounterProgress", at = @At("RETURN"), cancellable = true, require = 0)
    private void stextras$modifyResetCounterProgress(CallbackInfoReturnable<class_2561> cir) {
        cir.setReturnValue(this.stextras$buildPrestigeRequirements());
    }

    @Unique
    private class_2561 stextras$buildPrestigeRequirements() {
        final String CATEGORY = "Prestige Requirements";

        class_746 player = class_310.method_1551().field_1724;
        // With no client player an empty component is returned instead of the checklist.
        if (player == null) { return class_2561.method_43473(); }

        class_5250 component = class_2561.method_43470("  ")
                .method_10852(class_2561.method_43470(TextUtil.toSmallCaps(CATEGORY)))
                .method_27695(class_124.field_1065, class_124.field_1067);

        // Each failed check clears this flag, and it alone decides whether the ready banner is put
        // on top.
        boolean allMet = true;

        // Max evo means the current race lists no next evolutions; having no race at all counts as
        // not met.
        boolean maxEvo = RaceAPI.getRaceFrom(player)
                .getRace()
                .map(r -> r.getNextEvolutions(player).isEmpty())
                .orElse(false);
        component.method_27693("\n").method_10852(stextras$formatEntry("Max Evo", "Completed", maxEvo));
        if (!maxEvo) { allMet = false; }

        IExistence existence = TensuraStorages.getExistenceFrom(player);
        // Being either a true hero or a true demon lord satisfies the awakening check.
        boolean awaken = existence.isTrueHero() || existence.isTrueDemonLord();
        component.method_27693("\n").method_10852(stextras$formatEntry("Awakened", "Completed", awaken));
        if (!awaken) { allMet = false; }

        int currentRe = STExtarsStorage.Client.player().getReincarnationEssence();
        // Essence cost and required boss kills both come from PrestigeUtils keyed on the current
        // reset counter; reaching the value exactly counts as met because the checks use >=.
        int requiredRe = PrestigeUtils.getReincarnationEssenceCost(TensuraStorages.getPlayerDataFrom(player).getResetCounter());
        boolean enoughRe = currentRe >= requiredRe;
        String reProgress = TextUtil.formatNumber(currentRe) + " / " + TextUtil.formatNumber(requiredRe);
        component.method_27693("\n").method_10852(stextras$formatEntry("Essence", reProgress, enoughRe));
        if (!enoughRe) { allMet = false; }

        int kills = STExtarsStorage.Client.bossKills();
        int requiredKills = PrestigeUtils.requiredBossKills(TensuraStorages.getPlayerDataFrom(player).getResetCounter());
        boolean bossMet = kills >= requiredKills;
        component.method_27693("\n").method_10852(stextras$formatEntry("Boss Kills", kills + "/" + requiredKills, bossMet));
        if (!bossMet) { allMet = false; }

        // Met when no REQUIRED-category quest is active, so an empty active list passes.
        boolean questsDone = STExtarsStorage.Client.quests().active(QuestCategory.REQUIRED).isEmpty();

        component.method_27693("\n").method_10852(stextras$formatEntry("Quests", "Completed", questsDone));
        if (!questsDone) { allMet = false; }

        // When all five checks pass, a "Ready to Prestige" line and a blank line go above the
        // checklist; otherwise only the checklist is returned.
        if (allMet) {
            return class_2561.method_43470("  ")
                    .method_10852(class_2561.method_43470("✔ " + TextUtil.toSmallCaps("Ready to Prestige")))
                    .method_27695(class_124.field_1060, class_124.field_1067)
                    .method_27693("\n\n")
                    .method_10852(component);
        }

        return component;
    }

    /**
     * Builds one checklist line of bullet, small-caps label, value and tick or cross, with bullet,
     * value and icon colours chosen by isMet.
     */
    @Unique
    private class_2561 stextras$formatEntry(String label, String value, boolean isMet) {
        class_5250 bullet = class_2561.method_43470("  ● ")
                .method_27692(isMet ? class_124.field_1060 : class_124.field_1061);
        class_5250 labelComp = class_2561.method_43470(TextUtil.toSmallCaps(label) + ": ")
                .method_27692(class_124.field_1080);
        class_5250 valueComp = class_2561.method_43470(value)
                .method_27692(isMet ? class_124.field_1068 : class_124.field_1061);
        class_5250 icon = class_2561.method_43470(isMet ? " ✔" : " ✘")
                .method_27692(isMet ? class_124.field_1077 : class_124.field_1079);

        return bullet.method_10852(labelComp).method_10852(valueComp).method_10852(icon);
    }

    @Unique
    private int stextras$getReincarnationEssence() {
        return STExtarsStorage.Player.getReincarnationEssence();
    }

    /**
     * Casts the wildcard children list so an element can be appended, which requires the list
     * returned by method_25396 to be mutable.
     */
    @Unique
    private void stextras$registerChild(class_364 listener) {
        ((List<class_364>)((class_437)(Object)this).method_25396()).add(listener);
    }
}
