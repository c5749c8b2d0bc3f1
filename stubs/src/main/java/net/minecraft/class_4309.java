// Stand-in for Minecraft's SimpleJsonResourceReloadListener.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import org.slf4j.LoggerFactory;

public abstract class class_4309 extends class_4080<Map<class_2960, JsonElement>> {
    private final Gson gson;
    private final String directory;

    protected class_4309(Gson gson, String directory) { this.gson = gson; this.directory = directory; }

    @Override
    protected Map<class_2960, JsonElement> method_18789(class_3300 manager, class_3695 profiler) { return method_20731(manager, profiler); }

    // Every data/<ns>/<directory>/**.json as <ns>:<path below directory without .json>.
    protected Map<class_2960, JsonElement> method_20731(class_3300 manager, class_3695 profiler) {
        Map<class_2960, JsonElement> out = new LinkedHashMap<>();
        for (Map.Entry<String, URL> file : manager.files().entrySet()) {
            String path = file.getKey();
            int slash = path.indexOf('/');
            String rest = path.substring(slash + 1);
            if (slash < 1 || !rest.startsWith(directory + "/") || !rest.endsWith(".json")) continue;
            try (Reader r = new InputStreamReader(file.getValue().openStream(), StandardCharsets.UTF_8)) {
                JsonElement json = gson.fromJson(r, JsonElement.class);
                if (json == null) throw new IllegalStateException("empty file");
                out.put(class_2960.method_60655(path.substring(0, slash), rest.substring(directory.length() + 1, rest.length() - 5)), json);
            } catch (Exception e) {
                LoggerFactory.getLogger(class_4309.class).error("Couldn't parse data file {} from {}: {}", path, file.getValue(), e.toString());
            }
        }
        return out;
    }
}
