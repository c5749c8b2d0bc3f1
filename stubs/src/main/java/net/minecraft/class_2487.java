// Stand-in for Minecraft's CompoundTag.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2487 implements class_2520 {
    private final Map<String, class_2520> tags = new LinkedHashMap<>();

    public byte method_10711() { return 10; }
    public class_2520 method_10707() { return method_10553(); }

    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        tags.forEach((k, v) -> copy.tags.put(k, v.method_10707()));
        return copy;
    }

    public class_2520 method_10566(String key, class_2520 tag) { return tags.put(key, tag); }
    public void method_10582(String key, String v) { tags.put(key, class_2519.method_23256(v)); }
    public void method_10569(String key, int v) { tags.put(key, class_2497.method_23247(v)); }
    public void method_10544(String key, long v) { tags.put(key, class_2503.method_23251(v)); }
    public void method_10556(String key, boolean v) { tags.put(key, new class_2481((byte) (v ? 1 : 0))); }
    public String method_10558(String key) { return tags.get(key) instanceof class_2519 s ? s.value() : ""; }
    public int method_10550(String key) { return (int) number(key); }
    public long method_10537(String key) { return number(key); }
    /**
     * Tests the whole number, so a long of 256 reads true here, while Minecraft looks only at the
     * low byte and gets false.
     */
    public boolean method_10577(String key) { return number(key) != 0; }
    public class_2487 method_10562(String key) { return tags.get(key) instanceof class_2487 c ? c : new class_2487(); }

    public class_2499 method_10554(String key, int type) {
        return tags.get(key) instanceof class_2499 l && (l.isEmpty() || l.get(0).method_10711() == type) ? l : new class_2499();
    }

    public boolean method_10545(String key) { return tags.containsKey(key); }

    public boolean method_10573(String key, int type) {
        class_2520 tag = tags.get(key);
        if (tag == null) return false;
        byte id = tag.method_10711();
        return id == type || type == 99 && id >= 1 && id <= 6;
    }

    public Set<String> method_10541() { return tags.keySet(); }
    public boolean method_33133() { return tags.isEmpty(); }
    public class_2520 method_10580(String key) { return tags.get(key); }

    private long number(String key) {
        return switch (tags.get(key)) {
            case class_2481 b -> b.value();
            case class_2497 i -> i.value();
            case class_2503 l -> l.value();
            case null, default -> 0;
        };
    }

    @Override public boolean equals(Object o) { return o instanceof class_2487 c && tags.equals(c.tags); }
    @Override public int hashCode() { return tags.hashCode(); }
    @Override public String toString() { return tags.toString(); }
}
