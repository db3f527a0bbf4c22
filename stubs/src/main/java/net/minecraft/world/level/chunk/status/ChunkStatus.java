// Stand-in for Minecraft's chunk generation status.
package net.minecraft.world.level.chunk.status;

public final class ChunkStatus {
    public static final ChunkStatus EMPTY = new ChunkStatus();

    private ChunkStatus() {}
}
