// Stand-in for KubeJS's plugin loading from kubejs.plugins.txt files on the class path.
package dev.latvian.mods.kubejs.plugin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dev.latvian.mods.kubejs.script.BindingRegistry;

public final class KubeJSPlugins {
    private static final List<KubeJSPlugin> PLUGINS = new ArrayList<>();
    private static BindingRegistry bindings = new BindingRegistry();
    private static ClassFilter filter = new ClassFilter();

    private KubeJSPlugins() {}

    public static void load(ClassLoader loader) {
        PLUGINS.clear();
        bindings = new BindingRegistry();
        filter = new ClassFilter();
        try {
            for (URL url : Collections.list(loader.getResources("kubejs.plugins.txt")))
                try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
                    for (String line = in.readLine(); line != null; line = in.readLine()) {
                        line = line.trim();
                        if (line.isEmpty() || line.startsWith("#")) continue;
                        // The whole trimmed line is taken as the class name, while KubeJS also
                        // reads required mod ids after it.
                        PLUGINS.add((KubeJSPlugin) Class.forName(line, true, loader).getDeclaredConstructor().newInstance());
                    }
                }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create KubeJS plugin", e);
        }
        for (KubeJSPlugin plugin : PLUGINS) {
            plugin.registerBindings(bindings);
            plugin.registerClasses(filter);
        }
    }

    public static List<KubeJSPlugin> plugins() { return PLUGINS; }

    public static Object binding(String name) { return bindings.get(name); }

    public static ClassFilter filter() { return filter; }
}
