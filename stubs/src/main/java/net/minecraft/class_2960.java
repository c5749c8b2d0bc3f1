// Stand-in for Minecraft's ResourceLocation.
package net.minecraft;

import java.util.regex.Pattern;

public final class class_2960 {
    private static final Pattern NS = Pattern.compile("[a-z0-9_.-]+"), PATH = Pattern.compile("[a-z0-9_./-]+");
    private final String ns, path;

    private class_2960(String ns, String path) { this.ns = ns; this.path = path; }

    public static class_2960 method_60655(String ns, String path) {
        // Invalid input throws IllegalArgumentException here, where Minecraft throws its own
        // ResourceLocationException.
        if (ns == null || path == null || !NS.matcher(ns).matches() || !PATH.matcher(path).matches())
            throw new IllegalArgumentException("Invalid resource location: " + ns + ":" + path);
        return new class_2960(ns, path);
    }

    public static class_2960 method_60654(String s) {
        int i = s.indexOf(':');
        return method_60655(i < 1 ? "minecraft" : s.substring(0, i), s.substring(i + 1));
    }

    public static class_2960 method_12829(String s) {
        try { return s == null ? null : method_60654(s); } catch (IllegalArgumentException e) { return null; }
    }

    public String method_12836() { return ns; }
    public String method_12832() { return path; }
    @Override public String toString() { return ns + ":" + path; }
    @Override public boolean equals(Object o) { return o instanceof class_2960 r && ns.equals(r.ns) && path.equals(r.path); }
    @Override public int hashCode() { return 31 * ns.hashCode() + path.hashCode(); }
}
