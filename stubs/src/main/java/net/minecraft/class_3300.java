// Stand-in for Minecraft's ResourceManager: the data/ roots of the classpath plus the folder of -Dstandin.datapack.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public class class_3300 {
    /**
     * Only one file per path is kept, the last one found, whereas Minecraft's resource manager
     * keeps every pack's copy of a path as a stack.
     */
    private final Map<String, URL> files = scan("data");

    public class_3300() {
        String pack = System.getProperty("standin.datapack");
        if (pack != null && !pack.isBlank() && Files.isDirectory(Path.of(pack, "data"))) walk(Path.of(pack, "data"), files);
    }

    // Path below data/ ("<ns>/<path>") to the file; a data pack overrides the classpath.
    public Map<String, URL> files() { return files; }

    public static Map<String, URL> scan(String root) {
        Map<String, URL> out = new TreeMap<>();
        try {
            for (URL url : Collections.list(class_3300.class.getClassLoader().getResources(root))) {
                if (url.getProtocol().equals("jar")) {
                    String jar = url.getPath().substring(0, url.getPath().indexOf("!/"));
                    try (JarFile file = new JarFile(Path.of(URI.create(jar)).toFile())) {
                        for (JarEntry e : Collections.list(file.entries()))
                            if (!e.isDirectory() && e.getName().startsWith(root + "/"))
                                out.put(e.getName().substring(root.length() + 1), URI.create("jar:" + jar + "!/" + e.getName()).toURL());
                    }
                } else walk(Path.of(url.toURI()), out);
            }
        } catch (Exception e) {
            throw new IllegalStateException("Couldn't scan " + root + "/ on the classpath", e);
        }
        return out;
    }

    private static void walk(Path dir, Map<String, URL> out) {
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator)
                out.put(dir.relativize(p).toString().replace('\\', '/'), p.toUri().toURL());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
