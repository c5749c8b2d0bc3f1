// Stand-in loader: the java agent applying stextras.mixins.json to the stand-in host as classes load.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.ClassInfo;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;
import org.spongepowered.asm.util.Annotations;

public final class MixinAgent {
    public static final String CONFIG = "stextras.mixins.json";
    // The JVM swallows whatever a ClassFileTransformer throws (the class then loads unpatched): kept here instead.
    public static final List<String> FAILURES = new CopyOnWriteArrayList<>();

    public static void premain(String args, Instrumentation inst) throws ReflectiveOperationException {
        MixinBootstrap.init();
        Mixins.addConfiguration(CONFIG);
        // The side is always CLIENT here, even when startServer(true) asks for a dedicated server.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = (IMixinTransformer) StandInMixinService.factory.createTransformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                // Classes from the bootstrap loader and classes being redefined or retransformed
                // always load unpatched.
                if (loader == null || name == null || redefined != null) return null;
                try {
                    byte[] out = transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                    return out == bytes ? null : out;
                } catch (Throwable t) {
                    Throwable root = t;
                    while (root.getCause() != null) root = root.getCause();
                    FAILURES.add(name + ": " + root);
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }

    /** The config's mixins that Mixin records as applied so far. */
    public static List<String> applied() {
        return declared().stream().filter(m -> {
            ClassInfo info = ClassInfo.fromCache(m.replace('.', '/'));
            return info != null && !info.getAppliedMixins().isEmpty();
        }).toList();
    }

    /** Loads the targets of every mixin of the config, then lists the mixins not applied (empty: all were). */
    public static List<String> missing() {
        for (String mixin : declared()) {
            try {
                AnnotationNode at = Annotations.getInvisible(MixinService.getService().getBytecodeProvider().getClassNode(mixin), Mixin.class);
                // Loading a target without initialising it is enough to make the agent's
                // transformer run on it, so ClassInfo then records its mixins.
                for (Type t : Annotations.<Type>getValue(at, "value", true)) Class.forName(t.getClassName(), false, ClassLoader.getSystemClassLoader());
            } catch (Exception e) {
                FAILURES.add(mixin + ": " + e);
            }
        }
        List<String> applied = applied();
        return declared().stream().filter(m -> !applied.contains(m)).toList();
    }

    private static List<String> declared() {
        try (Reader in = new InputStreamReader(Objects.requireNonNull(ClassLoader.getSystemResourceAsStream(CONFIG)), StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(in).getAsJsonObject();
            List<String> out = new ArrayList<>();
            // Only the common and client lists are read, which matches the CLIENT side set in
            // premain; a server list in the config is never applied or reported.
            for (String list : List.of("mixins", "client")) {
                if (json.has(list)) for (JsonElement e : json.getAsJsonArray(list)) out.add(json.get("package").getAsString() + "." + e.getAsString());
            }
            return out;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
