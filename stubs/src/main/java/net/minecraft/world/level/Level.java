// Stand-in for Minecraft's level: blocks kept per chunk, block entities, entities, weather and time.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ChunkEvent;

public abstract class Level implements LevelReader {
    private static final Holder<Biome> BIOME = Holder.direct(new Biome());
    public final boolean isClientSide;
    /**
     * Seeded with a fixed value, so runs repeat, while Minecraft seeds a level's random
     * unpredictably.
     */
    public final RandomSource random = RandomSource.create(42);
    private final ResourceKey<Level> dimension;
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    private final Map<Long, LevelChunk> parked = new HashMap<>();
    private final Map<Long, CompoundTag> saved = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    public final Map<ParticleOptions, Integer> particles = new HashMap<>();
    public final List<SoundEvent> sounds = new ArrayList<>();
    private boolean raining;
    protected long gameTime;

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
    }

    public ResourceKey<Level> dimension() { return dimension; }

    /**
     * Returns an empty lookup, unlike Minecraft, whose level supplies its real registries.
     */
    public HolderLookup.Provider registryAccess() { return HolderLookup.Provider.EMPTY; }

    protected void generate(LevelChunk chunk) {}

    public LevelChunk getChunk(int x, int z) {
        long key = ChunkPos.asLong(x, z);
        LevelChunk chunk = chunks.get(key);
        if (chunk != null) return chunk;
        chunk = parked.remove(key);
        if (chunk != null) chunk.readAttachments(saved.remove(key), registryAccess());
        else generate(chunk = new LevelChunk(this, new ChunkPos(x, z)));
        chunks.put(key, chunk);
        NeoForge.EVENT_BUS.post(new ChunkEvent.Load(chunk));
        return chunk;
    }

    @Override
    public ChunkAccess getChunk(int x, int z, ChunkStatus status, boolean load) { return load ? getChunk(x, z) : chunks.get(ChunkPos.asLong(x, z)); }

    public LevelChunk getChunkNow(int x, int z) { return chunks.get(ChunkPos.asLong(x, z)); }

    /**
     * Unloaded chunks stay in memory with their attachments saved as NBT, rather than being
     * written to disk as in Minecraft.
     */
    public void unloadChunk(int x, int z) {
        LevelChunk chunk = chunks.remove(ChunkPos.asLong(x, z));
        if (chunk == null) return;
        NeoForge.EVENT_BUS.post(new ChunkEvent.Unload(chunk));
        saved.put(chunk.getPos().toLong(), chunk.writeAttachments(registryAccess()));
        parked.put(chunk.getPos().toLong(), chunk);
    }

    public List<LevelChunk> loadedChunks() { return new ArrayList<>(chunks.values()); }

    @Override
    public BlockState getBlockState(BlockPos pos) { return getChunk(pos.getX() >> 4, pos.getZ() >> 4).getBlockState(pos); }

    public BlockEntity getBlockEntity(BlockPos pos) { return getChunk(pos.getX() >> 4, pos.getZ() >> 4).getBlockEntities().get(pos); }

    /**
     * The flags are ignored here, so no neighbour updates, client sync or place and remove
     * callbacks happen, unlike Minecraft.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        LevelChunk chunk = getChunk(pos.getX() >> 4, pos.getZ() >> 4);
        BlockState old = chunk.setBlockState(pos, state, false);
        if (old.equals(state)) return false;
        BlockEntity be = chunk.getBlockEntities().get(pos);
        if (be != null && old.getBlock() != state.getBlock()) {
            chunk.getBlockEntities().remove(pos);
            be.setRemoved();
            be = null;
        }
        if (be != null) be.setBlockState(state);
        else if (state.getBlock() instanceof EntityBlock block && (be = block.newBlockEntity(pos.immutable(), state)) != null) {
            be.setLevel(this);
            chunk.getBlockEntities().put(pos.immutable(), be);
        }
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }

    /**
     * Always sets air and ignores moving, while Minecraft leaves the block's fluid behind.
     */
    public boolean removeBlock(BlockPos pos, boolean moving) { return setBlock(pos, Blocks.AIR.defaultBlockState(), 3); }

    /**
     * Ignores drop and spawns no items or break effects, unlike Minecraft.
     */
    public boolean destroyBlock(BlockPos pos, boolean drop) { return !getBlockState(pos).isAir() && removeBlock(pos, false); }

    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
        return capability.getCapability(this, pos, getBlockState(pos), getBlockEntity(pos), context);
    }

    public boolean isRaining() { return raining; }

    public void setRaining(boolean raining) { this.raining = raining; }

    /**
     * Every position has the same biome, which has precipitation, unlike Minecraft's per-position
     * biomes.
     */
    public Holder<Biome> getBiome(BlockPos pos) { return BIOME; }

    public long getGameTime() { return gameTime; }

    public int getMaxBuildHeight() { return 320; }

    public boolean addFreshEntity(Entity entity) {
        entity.setLevel(this);
        return entities.add(entity);
    }

    public void removeEntity(Entity entity) { entities.remove(entity); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) if (type.isInstance(e) && e.getBoundingBox().intersects(box)) found.add(type.cast(e));
        return found;
    }

    public abstract List<? extends Player> players();

    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) { particles.merge(particle, 1, Integer::sum); }

    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { sounds.add(sound); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tickBlockEntities() {
        for (LevelChunk chunk : loadedChunks())
            for (BlockEntity be : new ArrayList<>(chunk.getBlockEntities().values())) {
                if (be.isRemoved() || !(be.getBlockState().getBlock() instanceof EntityBlock block)) continue;
                BlockEntityTicker ticker = block.getTicker(this, be.getBlockState(), be.getType());
                if (ticker != null) ticker.tick(this, be.getBlockPos(), be.getBlockState(), be);
            }
        for (Entity entity : new ArrayList<>(entities)) entity.tick();
    }
}
