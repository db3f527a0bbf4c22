/*
 * Checks that the smog command names the tier, that Tier.of switches exactly at the 400, 1800,
 * 4500 and 8000 thresholds, and that severity ramps linearly from the light threshold to the toxic
 * one.
 */
package dev.landarel.smog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.landarel.smog.engine.NativeEngine;

import org.junit.jupiter.api.Test;

class TierTest extends TestHost {
    @Test
    void theCommandNamesTheTier() {
        run("smog set 2000");
        // 2000 lies between 1800 and 4500, which is values()[2].
        assertTrue(run("smog").endsWith(": 2000 Moderate [built-in]"), run("smog"));
    }

    @Test
    void tiersFollowTheThresholdsAndSeverityRampsFromLightToToxic() {
        float[] at = {400, 1800, 4500, 8000};
        for (int i = 0; i < 4; i++) {
            // Each threshold is the first value of the higher tier: 0.1 below it stays in the
            // lower tier.
            assertEquals(Tier.values()[i], Tier.of(at[i] - 0.1f));
            assertEquals(Tier.values()[i + 1], Tier.of(at[i]));
        }
        NativeEngine engine = new NativeEngine();
        assertEquals(0f, engine.severity(0));
        assertEquals(0.5f, engine.severity(4200), 1e-6f); // (4200 - 400) / (8000 - 400)
        assertEquals(1f, engine.severity(20000));
        // With light above toxic the ramp has no width, so severity jumps from 0 to 1 at 3000.
        config("thresholds.light", "5000", "thresholds.toxic", "3000"); // no ramp: a step at toxic
        assertEquals(Tier.TOXIC, Tier.of(3000));
        assertEquals(0f, engine.severity(2999));
        assertEquals(1f, engine.severity(3000));
    }
}
