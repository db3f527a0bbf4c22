/*
 * Checks what smog does to land and players under the built-in engine. Toxic air turns grass and
 * farmland to dirt, and heavy air strips crop age and breaks plants. Players get effects by tier
 * unless a respirator or creative mode spares them. The tests fill all 256 columns of chunk (0,
 * 0), so every sampled column hits the block under test, and then count the changes across that
 * layer.
 */
package dev.landarel.smog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.landarel.smog.engine.NativeEngine;

import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.junit.jupiter.api.Test;

class HarmTest extends TestHost {
    /** Covers chunk (0, 0) at height y, so every sampled column is hit. */
    private static void cover(int y, String state) {
        for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) place(x, y, z, state);
    }

    /**
     * Sums f over the 16 × 16 layer at height y.
     */
    private static int count(int y, ToIntFunction<BlockState> f) {
        int n = 0;
        for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) n += f.applyAsInt(LEVEL.getBlockState(new BlockPos(x, y, z)));
        return n;
    }

    /**
     * Grass and farmland sit at y 3, so dirt there marks a degraded column.
     */
    private static int dirt() {
        return count(3, s -> s.is(Blocks.DIRT) ? 1 : 0);
    }

    /** Sets chunk (0, 0) and runs one step: about 0.88 × value stays (4 × 3 % diffuses out). */
    private static void step(float value) {
        NativeEngine.set(chunk(0, 0), value);
        HOST.tick(20);
    }

    @Test
    void toxicSmogKillsGrassAndSickensThePlayer() {
        cover(3, "minecraft:grass_block");
        run("smog set 10000");
        HOST.tick(20);
        assertTrue(dirt() >= 1 && dirt() <= 4, "" + dirt()); // 4 columns tried
        assertTrue(PLAYER.hasEffect(MobEffects.CONFUSION));
        assertTrue(PLAYER.hasEffect(MobEffects.POISON));
        assertTrue(PLAYER.hasEffect(MobEffects.WEAKNESS));
    }

    @Test
    void heavySmogDegradesCropsPlantsAndToxicFarmland() {
        cover(3, "minecraft:farmland");
        step(6000); // heavy: farmland kept
        assertEquals(0, dirt());
        step(10000);
        assertTrue(dirt() >= 1 && dirt() <= 4, "" + dirt());
        cover(4, "minecraft:wheat[age=7]");
        ToIntFunction<BlockState> age = s -> s.getValue(BlockStateProperties.AGE_7);
        step(3000); // moderate: nothing
        // 256 wheat plants at age 7.
        assertEquals(256 * 7, count(4, age));
        step(6000); // every try hits a crop: 2 stages lost in heavy, 4 in toxic
        assertEquals(256 * 7 - 2, count(4, age));
        step(10000);
        // Toxic air took 4 more stages: 7 × 256 − 2 − 4.
        assertEquals(256 * 7 - 6, count(4, age));
        for (String plant : new String[] {"minecraft:poppy", "minecraft:short_grass"}) {
            cover(4, plant);
            step(6000);
            int broken = count(4, s -> s.isAir() ? 1 : 0);
            // Heavy air breaks 1 or 2 of the 256 plants.
            assertTrue(broken >= 1 && broken <= 2, plant + broken);
        }
    }

    @Test
    void smogSparesProtectedAndCreativePlayers() {
        // Terrain effects are off so that only the player is tested.
        config("effects.terrainDegradation", "false");
        // Heavy air gives confusion only; poison and weakness come with toxic air.
        step(6000);
        assertTrue(PLAYER.hasEffect(MobEffects.CONFUSION));
        assertFalse(PLAYER.hasEffect(MobEffects.POISON) || PLAYER.hasEffect(MobEffects.WEAKNESS));
        PLAYER.removeAllEffects();
        run("item head smog:respirator");
        step(10000);
        assertFalse(PLAYER.hasEffect(MobEffects.CONFUSION));
        PLAYER.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        // Creative mode on its own also spares the player.
        HOST.player.setGameMode(GameType.CREATIVE);
        step(10000);
        assertFalse(PLAYER.hasEffect(MobEffects.CONFUSION));
    }
}
