// Stand-in for Minecraft's ServerPlayer.
package net.minecraft;

import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    public class_3244 field_13987;
    private final String name;

    public class_3222(MinecraftServer server, class_3218 level, String name, UUID uuid) {
        super(uuid, level);
        this.field_13995 = server;
        this.name = name;
    }

    public String name() { return name; }
    public class_3442 method_14248() { return field_13995.method_3760().stats(method_5667()); }
    public class_3218 method_51469() { return (class_3218) method_37908(); }

    /**
     * Both hooks are empty here, so only overriding code saves or loads anything; Minecraft's
     * versions write and read the player's own data.
     */
    protected void method_5652(class_2487 tag) {}
    protected void method_5749(class_2487 tag) {}
    public void saveTo(class_2487 tag) { method_5652(tag); }
    public void loadFrom(class_2487 tag) { method_5749(tag); }

    @Override public void method_7355() { copyToClient(); }

    // The local client's player mirrors this one's attributes, effects, abilities and game mode.
    public void copyToClient() {
        class_746 client = class_310.method_1551().field_1724;
        if (field_13987 != null && field_13987.connected() && field_13987.kind() == MinecraftServer.ClientKind.LOCAL
                && client != null && client.method_5667().equals(method_5667()))
            copyTo(client);
    }
}
