// Stand-in for Minecraft's server level: a flat world of grass over dirt.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.LevelChunk;

public class ServerLevel extends Level {
    public static final int SURFACE = 3;
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }

    public ServerChunkCache getChunkSource() { return chunkSource; }

    @Override
    protected void generate(LevelChunk chunk) {
        for (int x = 0; x < 16; x++)
            for (int z = 0; z < 16; z++)
                for (int y = 0; y <= SURFACE; y++)
                    chunk.setBlockState(new BlockPos(chunk.getPos().getMinBlockX() + x, y, chunk.getPos().getMinBlockZ() + z),
                            (y == SURFACE ? Blocks.GRASS_BLOCK : Blocks.DIRT).defaultBlockState(), false);
    }

    @Override
    public List<ServerPlayer> players() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity e : entities) if (e instanceof ServerPlayer p) players.add(p);
        return players;
    }

    /**
     * Position, spread and speed are ignored and only the count per particle type is tallied. It
     * returns count, where Minecraft returns how many players were sent the particles.
     */
    public int sendParticles(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.merge(particle, count, Integer::sum);
        return count;
    }

    /**
     * Only game time and block entities advance; entities, weather and chunks are not ticked as in
     * Minecraft.
     */
    public void tick() {
        gameTime++;
        tickBlockEntities();
    }
}
