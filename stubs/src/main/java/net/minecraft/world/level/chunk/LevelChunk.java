// Stand-in for Minecraft's loaded chunk of a level.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunk extends ChunkAccess {
    private final Level level;

    public LevelChunk(Level level, ChunkPos pos) {
        super(pos);
        this.level = level;
    }

    public Level getLevel() { return level; }

    /**
     * Returns the old state even when it is unchanged, where Minecraft returns null, and calls no
     * onPlace or onRemove.
     */
    public BlockState setBlockState(BlockPos pos, BlockState state, boolean moving) {
        BlockState old = getBlockState(pos);
        if (state.isAir()) states.remove(pos);
        else states.put(pos.immutable(), state);
        return old;
    }
}
