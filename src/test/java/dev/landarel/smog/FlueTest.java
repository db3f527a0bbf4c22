/*
 * Checks flue venting under the AdPother engine: a column over a furnace removes nearby gas blocks
 * in bursts 20 ticks apart, and flue.maxHeight caps how much of the column counts.
 */
package dev.landarel.smog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.Test;

class FlueTest extends TestHost {
    @Test
    void flue() {
        // Pollution of the Realms vents one gas block per second per block of column height
        config("integration.deferToPollutionOfTheRealms", "true", "flue.capturePerSecondPerBlock", "1",
                "flue.maxHeight", "1");
        place(2, 4, 2, "minecraft:furnace");
        for (int y = 5; y < 8; y++) place(2, y, 2, "smog:flue");
        place(-10, 4, -10, "smog:flue");
        BlockPos lone = place(-10, 6, -10, "adpother:carbon");
        List<BlockPos> gas = new ArrayList<>();
        for (int z = 0; z < 5; z++) gas.add(place(4, 9, z, "adpother:carbon"));
        // only the bottom vents, height 1 + min(2 above, maxHeight 1) = 2
        run("tick 1");
        // The first tick vents 2 of the 5 gas blocks.
        assertEquals(3, gas.stream().filter(p -> !LEVEL.getBlockState(p).isAir()).count());
        run("tick 19");
        // Nothing more happens in the next 19 ticks.
        assertEquals(3, gas.stream().filter(p -> !LEVEL.getBlockState(p).isAir()).count());
        run("tick 1");
        // After 21 ticks in all, the second vent has taken 2 more.
        assertEquals(1, gas.stream().filter(p -> !LEVEL.getBlockState(p).isAir()).count());
        assertFalse(LEVEL.getBlockState(lone).isAir(), "no block entity under that flue");
    }
}
