// Stand-in for Minecraft's readable level.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.status.ChunkStatus;

public interface LevelReader {
    ChunkAccess getChunk(int x, int z, ChunkStatus status, boolean load);

    BlockState getBlockState(BlockPos pos);
}
