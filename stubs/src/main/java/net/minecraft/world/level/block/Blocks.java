// Stand-in for Minecraft's vanilla blocks that the mod and its tests use, under their game ids.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;

/**
 * Most blocks here are plain blocks with no state properties, so farmland, logs, leaves and water
 * lack the moisture, axis, distance and level states Minecraft gives them.
 */
public final class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of()));
    public static final Block STONE = register("stone", new Block(Properties.of()));
    public static final Block DIRT = register("dirt", new Block(Properties.of()));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.of()));
    public static final Block FARMLAND = register("farmland", new Block(Properties.of()));
    public static final Block SHORT_GRASS = register("short_grass", new Block(Properties.of()));
    public static final Block FERN = register("fern", new Block(Properties.of()));
    public static final Block TALL_GRASS = register("tall_grass", new Block(Properties.of()));
    public static final Block LARGE_FERN = register("large_fern", new Block(Properties.of()));
    public static final Block POPPY = register("poppy", new Block(Properties.of()));
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, Properties.of()));
    public static final Block OAK_LEAVES = register("oak_leaves", new Block(Properties.of()));
    public static final Block OAK_LOG = register("oak_log", new Block(Properties.of()));
    public static final Block WHEAT = register("wheat", new CropBlock(Properties.of()));
    public static final Block FURNACE = register("furnace", new FurnaceBlock(Properties.of()));

    private Blocks() {}

    private static Block register(String id, Block block) { return BuiltInRegistries.BLOCK.register(ResourceLocation.parse(id), block); }
}
