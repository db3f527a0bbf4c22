/*
 * Tests of the smog simulation, run against the shared host world. Each test places blocks or
 * writes chunk pollution through NativeEngine, then advances the host by 20 ticks. The assertions
 * treat those 20 ticks as exactly one simulation step. The expected values are worked out from the
 * emission, spread, decay, absorption and clamp rates. All of them cover the same 4 × 4 chunk
 * square, from -2 to 1 on each axis, which TestHost zeroes before each test.
 */
package dev.landarel.smog;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.landarel.smog.engine.NativeEngine;

import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.chunk.LevelChunk;

import org.junit.jupiter.api.Test;

class SimulationTest extends TestHost {
    /**
     * Ordinal order matters: the heat test indexes its scale {0, 0.35, 0.6, 1, 2} by ordinal, so
     * NONE emits nothing and SEETHING doubles the lit rate.
     */
    enum Heat implements StringRepresentable {
        NONE, SMOULDERING, FADING, KINDLED, SEETHING;

        @Override
        public String getSerializedName() {
            // The lower-case name is the value written in state strings such as blaze=kindled.
            // Locale.ROOT keeps it from depending on the default locale.
            return name().toLowerCase(Locale.ROOT);
        }
    }

    /** A lit block entity with Create's blaze heat, listed nowhere. */
    static class Burner extends Block implements EntityBlock {
        static final EnumProperty<Heat> BLAZE = EnumProperty.create("blaze", Heat.class);

        Burner() {
            super(Properties.of());
        }

        @Override
        protected void createBlockStateDefinition(StateDefinition.Builder builder) {
            // Both properties must be declared here, or setblock strings with lit=... and
            // blaze=... fail to parse and place() fails the test.
            builder.add(BLAZE, BlockStateProperties.LIT);
        }

        @Override
        public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
            // This runs only when a burner is placed, long after TYPE has been assigned during
            // class initialisation.
            return TYPE.create(pos, state);
        }
    }

    /**
     * The static initialiser registers test:burner once, when the class loads, before any test
     * names it in a setblock.
     */
    static final Block BURNER = BuiltInRegistries.BLOCK.register(ResourceLocation.parse("test:burner"), new Burner());
    /**
     * The factory reads SimulationTest.TYPE when it is called, not when the builder runs, so it
     * sees the assigned field even though the field is still being initialised here.
     */
    static final BlockEntityType<BlockEntity> TYPE =
            BlockEntityType.Builder.of((p, s) -> new BlockEntity(SimulationTest.TYPE, p, s), BURNER).build(null);

    /**
     * The sum covers the same 16 chunks as fill() and the reset, so a conservation check compares
     * totals over one fixed square.
     */
    private static float sum() {
        float sum = 0;
        for (int x = -2; x < 2; x++) for (int z = -2; z < 2; z++) sum += pollution(x, z);
        return sum;
    }

    /**
     * A flat field has no gradient, so in one step a chunk changes only by decay and absorption,
     * not by diffusion.
     */
    private static void fill(float value) {
        for (int x = -2; x < 2; x++) for (int z = -2; z < 2; z++) NativeEngine.set(chunk(x, z), value);
    }

    @Test
    void aLitFurnaceSmokesItsChunkAndTheSmogSpreads() {
        // Block (3, 4, 3) lies in chunk (0, 0).
        place(3, 4, 3, "minecraft:furnace[lit=true]");
        HOST.tick(20);
        // emit 4, send 4 × 0.12 / 4 = 0.12 to each of 4 neighbours, decay 0.25 %
        assertEquals((4 - 0.48f) * 0.9975f, pollution(0, 0), 1e-4f);
        assertEquals(0.12f * 0.9975f, pollution(1, 0), 1e-5f);
        // The diagonal chunk gets nothing: spread reaches only the four edge neighbours in one
        // step and does not pass on within the same step.
        assertEquals(0f, pollution(1, 1));
    }

    @Test
    void emittersCountListedTaggedAndLitBlocksScaledByHeat() {
        LevelChunk c = chunk(0, 0);
        place(1, 4, 1, "minecraft:furnace[lit=true]");
        place(3, 4, 3, "smog:flue");
        place(5, 4, 5, "smog:flue");
        place(7, 4, 7, "test:burner[lit=true,blaze=kindled]");
        // furnace listed at 0: out; flues by tag 2 × 2.5; burner's bad rate skipped: lit auto-rate 3
        config("sources.emitters", "[\"minecraft:furnace=0\", \"#smog:flues=2.5\", \"test:burner=x\", \"Bad Id=9\", \"=9\"]");
        // 'Bad Id=9' and '=9' add nothing and do not void the list: 2 × 2.5 from the flues plus 3
        // × 1 for the kindled burner gives 8.
        assertEquals(8f, Emitters.scan(c).local(), 1e-5f);
        // an entry without '=' drops the list for the default: furnace 4 + burner 3
        config("sources.emitters", "[\"#smog:flues=2.5\", \"oops\"]");
        // Under the default list the flues add nothing, so the 7 comes only from the furnace and
        // the burner.
        assertEquals(7f, Emitters.scan(c).local(), 1e-5f);
        // Each config call rewrites the file from the base, so the emitters list set just before
        // is gone and the default list applies again. The furnace's 4 is all that is left.
        config("sources.autoDetectedLitRate", "0");
        assertEquals(4f, Emitters.scan(c).local(), 1e-5f);
        config();
        place(1, 4, 1, "minecraft:furnace[lit=false]");
        place(7, 4, 7, "test:burner[lit=false,blaze=kindled]");
        // The flues are still in place, but under the default list they count for nothing.
        assertEquals(0f, Emitters.scan(c).local());
        float[] scale = {0, 0.35f, 0.6f, 1, 2};
        for (Heat heat : Heat.values()) {
            place(7, 4, 7, "test:burner[lit=true,blaze=" + heat.getSerializedName() + "]");
            // For example, SMOULDERING gives 3 × 0.35 = 1.05. The heat name labels a failing case.
            assertEquals(3 * scale[heat.ordinal()], Emitters.scan(c).local(), 1e-5f, heat.name());
        }
    }

    @Test
    void fluesDivertPartOfTheSourceToTheEightNeighbours() {
        place(1, 4, 1, "minecraft:furnace[lit=true]");
        for (int y = 5; y < 7; y++) place(1, y, 1, "smog:flue");
        Emitters.Output out = Emitters.scan(chunk(0, 0));
        // With 2 flues, 24 % goes to the neighbours: 3.04 stays and 0.96 spreads.
        assertEquals(4 * 0.76f, out.local(), 1e-5f); // 2 × 0.12 diverted
        assertEquals(4 * 0.24f, out.spread(), 1e-5f);
        for (int y = 7; y < 13; y++) place(1, y, 1, "smog:flue"); // 8 flues: 0.96, capped at 0.8
        assertEquals(4 * 0.2f, Emitters.scan(chunk(0, 0)).local(), 1e-5f);
        HOST.tick(20);
        assertEquals(0.8f * 0.9975f, pollution(0, 0), 1e-5f); // at most 1: no diffusion
        // The spread is split over all eight neighbours, diagonals included: 3.2 / 8 = 0.4, and
        // 0.4 × 0.9975 ≈ 0.399.
        assertEquals(3.2f / 8 * 0.9975f, pollution(-1, 1), 1e-5f);
    }

    @Test
    void diffusionConservesTheTotalAndDecayRemovesMoreInRain() {
        config("simulation.decayRate", "0");
        NativeEngine.set(chunk(0, 0), 1000);
        NativeEngine.set(chunk(-2, -2), 500);
        HOST.tick(20);
        // The total holds only while nothing leaves the square; the corner (-2, -2) spreads only
        // to its two loaded neighbours.
        assertEquals(1500f, sum(), 1e-2f);
        assertEquals(30f, pollution(1, 0), 1e-3f); // 1000 × 0.12 / 4
        config();
        fill(1000); // level: nothing diffuses
        HOST.tick(20);
        // config() restored the default decay before the fill.
        assertEquals(997.5f, pollution(0, 0), 1e-2f); // × (1 - 0.0025)
        run("weather rain");
        HOST.tick(20);
        // Rain makes the rate 0.0225, so 997.5 × 0.9775 ≈ 975.06.
        assertEquals(997.5f * 0.9775f, pollution(0, 0), 1e-2f); // rain adds 0.02
    }

    @Test
    void absorptionAndTheClampKeepTheValueInRange() {
        for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) place(x, 3, z, "minecraft:oak_leaves");
        fill(1000);
        HOST.tick(20);
        // Decay comes before absorption: 1000 × 0.9975 = 997.5, then 997.5 − 9 = 988.5.
        assertEquals(997.5f - 6 * 1.5f, pollution(0, 0), 1e-2f); // 6 samples, all leaves
        fill(0);
        NativeEngine.set(chunk(0, 0), 5);
        HOST.tick(20); // 4.4 × 0.9975 - 9 < 0
        // The clamp raises the negative result to 0 rather than storing it.
        assertEquals(0f, pollution(0, 0));
        run("smog set 20000");
        // The stored value is capped at 10000 even when a command sets it. No tick runs in
        // between, so the leaves play no part.
        assertEquals(10000f, pollution(0, 0));
    }

    @Test
    void anUnloadedChunkIsNotSteppedAndKeepsItsValue() {
        NativeEngine.set(chunk(-2, -2), 50);
        LEVEL.unloadChunk(-2, -2);
        try {
            HOST.tick(20);
            // An unloaded chunk sends nothing to its loaded neighbour.
            assertEquals(0f, pollution(-1, -2));
        } finally {
            // Fetching the chunk again in finally gives later tests the full square, even when the
            // assertion fails.
            chunk(-2, -2);
        }
        assertEquals(50f, pollution(-2, -2));
        HOST.tick(20);
        // 50 × 0.12 / 4 = 1.5 goes to each of the two loaded neighbours: 47 × 0.9975 = 46.8825.
        assertEquals((50 - 3) * 0.9975f, pollution(-2, -2), 1e-4f); // 1.5 to each of 2 loaded neighbours
    }
}
