// Stand-in for Tensura's ITensuraPlayer.
package io.github.manasmods.tensura.storage.player;

public interface ITensuraPlayer {
    int getResetCounter();
    void setResetCounter(int resetCounter);
}
