// Stand-in for Minecraft's FriendlyByteBuf.
package net.minecraft;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public class class_2540 {
    private interface Write { void run() throws IOException; }
    private interface Read<T> { T get() throws IOException; }

    private final ByteArrayOutputStream bytes;
    private final DataOutputStream out;
    private final DataInputStream in;

    /**
     * Each buffer only writes or only reads, since the other stream is null; Minecraft's buffer
     * does both on one.
     */
    public class_2540() { bytes = new ByteArrayOutputStream(); out = new DataOutputStream(bytes); in = null; }
    public class_2540(byte[] data) { bytes = null; out = null; in = new DataInputStream(new ByteArrayInputStream(data)); }

    public byte[] bytes() { return bytes.toByteArray(); }
    public static class_2487 readNbt(byte[] data) { return new class_2540(data).method_10798(); }
    public static byte[] writeNbt(class_2487 tag) { return new class_2540().method_10794(tag).bytes(); }

    private class_2540 w(Write w) {
        try { w.run(); return this; } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    private <T> T r(Read<T> r) {
        try { return r.get(); } catch (IOException e) { throw new IllegalStateException("Malformed buffer", e); }
    }

    public class_2540 method_10804(int v) {
        return w(() -> {
            int x = v;
            while ((x & ~0x7F) != 0) { out.writeByte(x & 0x7F | 0x80); x >>>= 7; }
            out.writeByte(x);
        });
    }

    public int method_10816() {
        return r(() -> {
            int v = 0;
            // No length cap: Minecraft throws after five bytes, while this loop keeps reading.
            for (int shift = 0; ; shift += 7) {
                byte b = in.readByte();
                v |= (b & 0x7F) << shift;
                if ((b & 0x80) == 0) return v;
            }
        });
    }

    /**
     * No length is checked, unlike Minecraft, which throws past 32767 characters.
     */
    public class_2540 method_10814(String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        method_10804(b.length);
        return w(() -> out.write(b));
    }

    public String method_19772() {
        int n = method_10816();
        return r(() -> new String(in.readNBytes(n), StandardCharsets.UTF_8));
    }

    public class_2540 method_10812(class_2960 id) { return method_10814(id.toString()); }
    public class_2960 method_10810() { return class_2960.method_60654(method_19772()); }

    public class_2540 method_10794(class_2520 tag) {
        return w(() -> {
            out.writeByte(tag == null ? 0 : tag.method_10711());
            if (tag != null) put(tag);
        });
    }

    /**
     * Reads with no size or depth limit, unlike Minecraft, which caps the bytes it will read.
     */
    public class_2487 method_10798() {
        return r(() -> {
            byte type = in.readByte();
            return type == 0 ? null : (class_2487) take(type);
        });
    }

    private void put(class_2520 tag) throws IOException {
        switch (tag) {
            case class_2481 b -> out.writeByte(b.value());
            case class_2497 i -> out.writeInt(i.value());
            case class_2503 l -> out.writeLong(l.value());
            case class_2519 s -> out.writeUTF(s.value());
            case class_2499 list -> {
                out.writeByte(list.isEmpty() ? 0 : list.get(0).method_10711());
                out.writeInt(list.size());
                for (class_2520 t : list) put(t);
            }
            case class_2487 c -> {
                for (String k : c.method_10541()) {
                    class_2520 t = c.method_10580(k);
                    out.writeByte(t.method_10711());
                    out.writeUTF(k);
                    put(t);
                }
                out.writeByte(0);
            }
            default -> throw new IOException("Unknown tag " + tag);
        }
    }

    private class_2520 take(int type) throws IOException {
        return switch (type) {
            case 1 -> new class_2481(in.readByte());
            case 3 -> class_2497.method_23247(in.readInt());
            case 4 -> class_2503.method_23251(in.readLong());
            case 8 -> class_2519.method_23256(in.readUTF());
            case 9 -> {
                int elementType = in.readByte(), n = in.readInt();
                class_2499 list = new class_2499();
                for (int i = 0; i < n; i++) list.add(take(elementType));
                yield list;
            }
            case 10 -> {
                class_2487 c = new class_2487();
                for (int t; (t = in.readByte()) != 0; ) {
                    String k = in.readUTF();
                    c.method_10566(k, take(t));
                }
                yield c;
            }
            default -> throw new IOException("Unknown tag type " + type);
        };
    }
}
