// Stand-in for Tensura's IExistence.
package io.github.manasmods.tensura.storage.ep;

import io.github.manasmods.tensura.storage.Alignment;

public interface IExistence {
    double getEP();
    void setEP(double ep);
    double getMagicule();
    void setMagicule(double magicule);
    double getAura();
    void setAura(double aura);
    int getSoulPoints();
    void setSoulPoints(int soulPoints);
    boolean isTrueHero();
    void setTrueHero(boolean trueHero);
    boolean isTrueDemonLord();
    void setTrueDemonLord(boolean trueDemonLord);
    Alignment getAlignment();
    void setAlignment(Alignment alignment);
}
