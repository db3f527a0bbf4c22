/*
 * Checks that values from the config file override the defaults, that an out-of-range value falls
 * back to its default, and that the default emitter list applies.
 */
package dev.landarel.smog;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ConfigTest extends TestHost {
    @Test
    void configFileValuesReachTheCode() {
        assertEquals(20, Config.TICK_INTERVAL.get()); // from the file, default 100
        assertEquals(1f, Config.stepSeconds()); // 20 / 20
        assertEquals(0.12, Config.SPREAD_RATE.get(), 1e-9); // 5.0 is outside 0..1: default
        place(3, 4, 3, "minecraft:furnace[lit=true]");
        assertEquals(4f, Emitters.scan(chunk(0, 0)).local(), 1e-6f); // default list: minecraft:furnace=4
    }
}
