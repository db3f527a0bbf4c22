/*
 * Holds one lazily chosen pollution engine that every caller shares. The first get() picks the
 * adpother-backed engine when that mod is loaded and the config defers to it, otherwise the
 * built-in one. That choice stays cached until reset().
 */
package dev.landarel.smog.engine;

import dev.landarel.smog.Config;
import dev.landarel.smog.CreateSmog;

import net.neoforged.fml.ModList;

public final class Engines {

    private static PollutionEngine current;

    private Engines() {
    }

    /** Drops the cached engine so the next get() picks one again. */
    public static void reset() {
        current = null;
    }

    public static PollutionEngine get() {
        if (current == null) {
            // The config is read only when an engine is selected, so a changed DEFER_TO_ADPOTHER
            // takes effect only after reset().
            boolean defer = ModList.get().isLoaded(CreateSmog.ADPOTHER) && Config.DEFER_TO_ADPOTHER.get();
            current = defer ? new AdPotherEngine() : new NativeEngine();
            CreateSmog.LOG.info("Pollution engine: {}", current.name());
        }
        return current;
    }
}
