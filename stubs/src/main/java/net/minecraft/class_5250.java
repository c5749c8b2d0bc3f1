// Stand-in for Minecraft's MutableComponent: a literal or translatable text, a colour and siblings.
package net.minecraft;

import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.slf4j.LoggerFactory;

public class class_5250 implements class_2561 {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");
    private static Map<String, String> language;
    private final String text, key;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    private Integer color;

    class_5250(String text, String key, Object[] args) { this.text = text; this.key = key; this.args = args; }

    public class_5250 method_27692(class_124 format) {
        // Only a format's colour is kept; bold, italic and the other formats are ignored, whereas
        // Minecraft applies them to the style.
        if (format.color() != null) color = format.color();
        return this;
    }

    public class_5250 method_27695(class_124... formats) {
        for (class_124 f : formats) method_27692(f);
        return this;
    }

    public class_5250 method_10852(class_2561 sibling) { siblings.add(sibling); return this; }
    public class_5250 method_27693(String literal) { return method_10852(class_2561.method_43470(literal)); }
    public Integer color() { return color; }

    public class_5250 method_27661() {
        class_5250 copy = new class_5250(text, key, args);
        copy.color = color;
        copy.siblings.addAll(siblings);
        return copy;
    }

    public String getString() {
        StringBuilder sb = new StringBuilder(text != null ? text : translate());
        for (class_2561 s : siblings) sb.append(s.getString());
        return sb.toString();
    }

    @Override public String toString() { return getString(); }

    private String translate() {
        Matcher m = FORMAT.matcher(language().getOrDefault(key, key));
        StringBuilder sb = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String r = "%";
            if (!m.group(2).equals("%")) {
                int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                r = i < 0 || i >= args.length ? "" : args[i] instanceof class_2561 c ? c.getString() : String.valueOf(args[i]);
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(r));
        }
        return m.appendTail(sb).toString();
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            class_3300.scan("assets").forEach((path, url) -> {
                // Only en_us files under assets on the classpath are read, where Minecraft loads
                // the selected language from its resource packs.
                if (!path.matches("[^/]+/lang/en_us\\.json")) return;
                try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonParser.parseReader(r).getAsJsonObject().entrySet().forEach(e -> language.put(e.getKey(), e.getValue().getAsString()));
                } catch (Exception e) {
                    LoggerFactory.getLogger(class_5250.class).warn("Skipping language file {}: {}", url, e.toString());
                }
            });
        }
        return language;
    }
}
