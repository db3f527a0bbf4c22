package dev.landarel.smog.client;

import dev.landarel.smog.SmogSync;

import net.minecraft.util.Mth;

/**
 * The pollution reading last sent by the server. Fed by {@link SmogSync}.
 */
public final class ClientPollution {
    private static float value;
    private static float target;
    private static float smog;
    private static int tier;

    private ClientPollution() {}

    public static void accept(SmogSync payload) {
        value = payload.value();
        // Clamped to 0..1 because it is used as a lerp factor for fog distance and colour.
        target = Mth.clamp(payload.smog(), 0, 1);
        tier = payload.tier();
    }

    /** Once per client tick. The visual smog eases toward the measured target. */
    public static void tick() {
        // Each tick closes 1.5% of the remaining gap, so reaching about 95% of a new target takes
        // roughly 200 ticks.
        smog = Mth.lerp(0.015F, smog, target);
    }

    public static float smog() {
        return smog;
    }

    public static float value() {
        return value;
    }

    public static int tier() {
        return tier;
    }

    /** The raw severity, without the easing: what the HUD shows. */
    public static float severity() {
        return target;
    }

    public static void reset() {
        value = 0;
        smog = 0;
        target = 0;
        tier = 0;
    }
}
