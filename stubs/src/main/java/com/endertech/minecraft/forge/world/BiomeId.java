// Stand-in for Pollution of the Realms' (EnderCore's) biome key used for per-biome pollution factors.
package com.endertech.minecraft.forge.world;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

public record BiomeId(Holder<Biome> biome) {
    public static BiomeId from(Level level, BlockPos pos) { return new BiomeId(level.getBiome(pos)); }
}
