// Stand-in for Minecraft's BuiltInRegistries: the entity types the mod looks up (vanilla and Tensura's bosses).
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_1299<?>> field_41177 = new class_2378<>();

    static {
        for (String id : new String[]{"minecraft:zombie", "minecraft:ender_dragon", "tensura:charybdis", "tensura:elemental_colossus",
                "tensura:hinata_sakaguchi", "tensura:orc_disaster", "tensura:shizu", "tensura:supermassive_slime"}) {
            class_2960 rl = class_2960.method_60654(id);
            field_41177.register(rl, new class_1299<>(rl));
        }
    }

    private class_7923() {}
}
