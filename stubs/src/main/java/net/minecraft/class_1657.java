// Stand-in for Minecraft's Player.
package net.minecraft;

import java.util.UUID;

public abstract class class_1657 extends class_1309 {
    private final class_1656 abilities = new class_1656();
    private String gameMode = "survival";

    protected class_1657(UUID uuid, class_1937 level) { super(uuid, level); }

    public class_1656 method_31549() { return abilities; }
    public boolean method_7337() { return gameMode.equals("creative"); }
    public boolean method_7325() { return gameMode.equals("spectator"); }
    public void method_7355() {}
    public String gameMode() { return gameMode; }

    public void setGameMode(String mode) {
        gameMode = mode;
        // Adventure mode turns this flag on too, while Minecraft's adventure mode leaves every
        // ability off.
        abilities.field_7478 = !mode.equals("survival");
        abilities.field_7479 = mode.equals("spectator");
        method_7355();
    }

    protected void copyTo(class_1657 other) {
        super.copyTo(other);
        other.gameMode = gameMode;
        other.abilities.field_7478 = abilities.field_7478;
        other.abilities.field_7479 = abilities.field_7479;
    }
}
