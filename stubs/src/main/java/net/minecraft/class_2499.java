// Stand-in for Minecraft's ListTag.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> list = new ArrayList<>();

    @Override public class_2520 get(int i) { return list.get(i); }
    @Override public int size() { return list.size(); }
    @Override public class_2520 set(int i, class_2520 tag) { return list.set(i, tag); }
    /**
     * Takes a tag of any type, unlike Minecraft, which throws when it differs from the list's
     * element type.
     */
    @Override public void add(int i, class_2520 tag) { list.add(i, tag); }
    @Override public class_2520 remove(int i) { return list.remove(i); }

    public byte method_10711() { return 9; }
    public class_2520 method_10707() { return method_10612(); }

    public class_2499 method_10612() {
        class_2499 copy = new class_2499();
        for (class_2520 t : list) copy.list.add(t.method_10707());
        return copy;
    }

    public class_2487 method_10602(int i) { return i >= 0 && i < size() && get(i) instanceof class_2487 c ? c : new class_2487(); }
    public String method_10608(int i) { return i >= 0 && i < size() && get(i) instanceof class_2519 s ? s.value() : ""; }
    public int method_10600(int i) { return i >= 0 && i < size() && get(i) instanceof class_2497 n ? n.value() : 0; }
}
