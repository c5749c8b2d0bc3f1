// Stand-in for Tensura's TensuraStorages: existence and player data kept by entity UUID.
package io.github.manasmods.tensura.storage;

import io.github.manasmods.tensura.storage.ep.IExistence;
import io.github.manasmods.tensura.storage.player.ITensuraPlayer;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1309;
import net.minecraft.class_1657;

public final class TensuraStorages {
    /**
     * Data here lives only in this map for the run and is never written to disk, whereas Tensura's
     * storages are saved with the entity.
     */
    private static final Map<UUID, Data> DATA = new ConcurrentHashMap<>();

    public static IExistence getExistenceFrom(class_1309 entity) { return DATA.computeIfAbsent(entity.method_5667(), uuid -> new Data()); }
    public static ITensuraPlayer getPlayerDataFrom(class_1657 player) { return DATA.computeIfAbsent(player.method_5667(), uuid -> new Data()); }

    private static final class Data implements IExistence, ITensuraPlayer {
        private double ep, magicule, aura;
        private int soulPoints, resetCounter;
        private boolean trueHero, trueDemonLord;
        private Alignment alignment = Alignment.NEUTRAL;

        public double getEP() { return ep; }
        public void setEP(double ep) { this.ep = ep; }
        public double getMagicule() { return magicule; }
        public void setMagicule(double magicule) { this.magicule = magicule; }
        public double getAura() { return aura; }
        public void setAura(double aura) { this.aura = aura; }
        public int getSoulPoints() { return soulPoints; }
        public void setSoulPoints(int soulPoints) { this.soulPoints = soulPoints; }
        public boolean isTrueHero() { return trueHero; }
        public void setTrueHero(boolean trueHero) { this.trueHero = trueHero; }
        public boolean isTrueDemonLord() { return trueDemonLord; }
        public void setTrueDemonLord(boolean trueDemonLord) { this.trueDemonLord = trueDemonLord; }
        public Alignment getAlignment() { return alignment; }
        public void setAlignment(Alignment alignment) { this.alignment = alignment; }
        public int getResetCounter() { return resetCounter; }
        public void setResetCounter(int resetCounter) { this.resetCounter = resetCounter; }
    }
}
