// Stand-in for FML's list of loaded mods, as the launcher was told.
package net.neoforged.fml;

import java.util.Set;

public final class ModList {
    private static ModList instance = new ModList(Set.of());
    private final Set<String> loaded;

    private ModList(Set<String> loaded) { this.loaded = loaded; }

    public static ModList get() { return instance; }

    public static void set(Set<String> loaded) { instance = new ModList(loaded); }

    public Set<String> ids() { return loaded; }

    public boolean isLoaded(String id) { return loaded.contains(id); }
}
