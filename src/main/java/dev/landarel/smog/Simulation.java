package dev.landarel.smog;

import dev.landarel.smog.engine.Engines;
import dev.landarel.smog.engine.NativeEngine;
import dev.landarel.smog.engine.PollutionEngine;

import it.unimi.dsi.fastutil.longs.Long2FloatOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongIterator;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Server side driver of the pollution model.
 *
 * <p>The dimension wide machinery (chunk tracking, the diffusion and decay step, terrain
 * effects) runs when the chosen {@link PollutionEngine} simulates. The per player reading
 * goes through {@link PollutionEngine#raw} and is pushed to each player on a fixed cadence.
 */
@EventBusSubscriber(modid = "smog")
public final class Simulation {
    /** Loaded chunk keys per dimension, maintained from chunk load/unload events. */
    private static final Map<ResourceKey<Level>, LongOpenHashSet> LOADED = new HashMap<>();

    /**
     * Counts server ticks up to the configured interval; reset to 0 each time a step runs, so a
     * changed interval takes effect from the next count.
     */
    private static int ticks;
    /**
     * Separate counter for the one second sync, so the sync cadence stays at 20 ticks regardless
     * of the simulation interval.
     */
    private static int maskTicks;

    private Simulation() {
    }

    /** Invalidate the emitter cache once the config is loaded. */
    public static void onConfig(ModConfigEvent.Loading event) {
        // Only the emitter cache is dropped here; the engine is reset at server start and on
        // reload, not on the first load.
        Emitters.invalidate();
    }

    /** Drop derived state whenever the config (and with it the engine selection) changes. */
    public static void onConfigReload(ModConfigEvent.Reloading event) {
        Emitters.invalidate();
        // A reload may switch the configured engine, so the cached choice is discarded and picked
        // again on the next Engines.get().
        Engines.reset();
    }

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        Engines.reset();
    }

    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load event) {
        if (event.getLevel() instanceof ServerLevel level) {
            // Keyed by dimension because chunk coordinates repeat across dimensions; the set is
            // created on the first chunk load in that dimension.
            LOADED.computeIfAbsent(level.dimension(), d -> new LongOpenHashSet())
                    .add(event.getChunk().getPos().toLong());
        }
    }

    @SubscribeEvent
    public static void onChunkUnload(ChunkEvent.Unload event) {
        if (event.getLevel() instanceof ServerLevel level) {
            // A dimension whose set was already removed at level unload has nothing to clear,
            // hence the null check.
            LongOpenHashSet set = LOADED.get(level.dimension());
            if (set != null) {
                set.remove(event.getChunk().getPos().toLong());
            }
        }
    }

    @SubscribeEvent
    public static void onLevelUnload(LevelEvent.Unload event) {
        if (event.getLevel() instanceof ServerLevel level) {
            // Drops the whole set so a later reload of the dimension starts from its own load
            // events.
            LOADED.remove(level.dimension());
        }
    }

    /** Once per second: sync the reading to every player and let their respirator breathe. */
    @SubscribeEvent
    public static void onMaskTick(ServerTickEvent.Post event) {
        if (++maskTicks < 20) {
            return;
        }
        maskTicks = 0;
        // Fetched once per sync so every player in this pass is read through the same engine.
        PollutionEngine engine = Engines.get();

        for (ServerLevel level : event.getServer().getAllLevels()) {
            for (ServerPlayer player : level.players()) {
                // The reading goes through the engine, so the sync works even when the engine does
                // not simulate and step never runs.
                float pollution = engine.raw(level, player.blockPosition());
                PacketDistributor.sendToPlayer(player,
                        new SmogSync(pollution, engine.severity(pollution),
                                engine.tier(level, player.blockPosition(), pollution).ordinal()));
                // creative and spectator players are left alone
                if (!player.isCreative() && !player.isSpectator()) {
                    RespiratorItem.breathe(level, player);
                }
            }
        }
    }

    /** Advances the field every configured interval while the active engine simulates. */
    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // Checked before counting, so ticks does not advance while the engine is idle; stepping
        // resumes from where the count stopped.
        if (!Engines.get().simulates()) {
            return;
        }
        if (++ticks < Config.TICK_INTERVAL.get()) {
            return;
        }
        ticks = 0;

        for (ServerLevel level : event.getServer().getAllLevels()) {
            step(level);
        }
    }

    private static void step(ServerLevel level) {
        LongOpenHashSet loaded = LOADED.get(level.dimension());
        if (loaded == null || loaded.isEmpty()) {
            return;
        }
        // Step length in seconds; all rates below are per second and are scaled by it, so output
        // stays the same whatever the tick interval.
        float dt = Config.stepSeconds();

        // resolve the loaded chunks and copy their pollution once, so diffusion, decay and
        // player effects all work on the same snapshot
        Long2FloatOpenHashMap values = new Long2FloatOpenHashMap(loaded.size());
        // Only chunks available now are kept; later passes iterate this map, so unavailable chunks
        // are neither read nor written this step.
        Map<Long, LevelChunk> chunks = new HashMap<>(loaded.size());
        for (LongIterator it = loaded.iterator(); it.hasNext(); ) {
            long key = it.nextLong();
            // skip chunks that are not available right now
            LevelChunk chunk = level.getChunkSource().getChunkNow(ChunkPos.getX(key), ChunkPos.getZ(key));
            if (chunk == null) {
                continue;
            }
            chunks.put(key, chunk);
            values.put(key, NativeEngine.get(chunk));
        }
        if (chunks.isEmpty()) {
            return;
        }

        // 1) emit: local output goes into the chunk itself, spread output is shared
        // equally among the 8 surrounding chunks that are loaded
        for (Map.Entry<Long, LevelChunk> entry : chunks.entrySet()) {
            Emitters.Output out = Emitters.scan(entry.getValue());
            long key = entry.getKey();
            if (out.local() > 0) {
                values.addTo(key, out.local() * dt);
            }
            // A spreading emitter with no loaded neighbours loses its spread output, since shares
            // go only to keys present in values.
            if (out.spread() <= 0) {
                continue;
            }
            int cx = ChunkPos.getX(key);
            int cz = ChunkPos.getZ(key);
            // Each neighbour gets an eighth regardless of how many are present, e.g. spread 8 with
            // dt 0.5 gives 0.5 to each loaded neighbour.
            float share = out.spread() * dt / 8f;
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    if (dx == 0 && dz == 0) {
                        continue;
                    }
                    long nbr = ChunkPos.asLong(cx + dx, cz + dz);
                    if (values.containsKey(nbr)) {
                        values.addTo(nbr, share);
                    }
                }
            }
        }

        // 2) diffusion: 4 neighbour exchange collected into deltas first. the exchange is
        // pairwise (what one cell loses another gains), so total pollution is conserved;
        // only the decay pass below removes mass
        float rate = Config.SPREAD_RATE.get().floatValue();
        if (rate > 0f) {
            // Changes are collected apart from values so every exchange reads the pre diffusion
            // amounts; writing in place would make the result depend on iteration order.
            Long2FloatOpenHashMap deltas = new Long2FloatOpenHashMap();
            for (long key : values.keySet()) {
                float own = values.get(key);
                // A cell at or below 1 sends nothing, though it can still receive from a higher
                // neighbour.
                if (own <= 1f) {
                    continue; // down at the background level
                }
                int cx = ChunkPos.getX(key);
                int cz = ChunkPos.getZ(key);
                for (int n = 0; n < 4; n++) {
                    long nbr = ChunkPos.asLong(cx + (n == 0 ? 1 : n == 1 ? -1 : 0),
                            cz + (n == 2 ? 1 : n == 3 ? -1 : 0));
                    if (!values.containsKey(nbr)) {
                        continue;
                    }
                    // Only the higher side of each pair moves mass, so a pair is never counted
                    // twice.
                    float diff = own - values.get(nbr);
                    if (diff <= 0f) {
                        continue; // the neighbour exchanges its own gradient from its side
                    }
                    // A quarter per direction: with rate 1 and all four neighbours at zero, a cell
                    // of 100 sends 25 to each and keeps 0.
                    float move = diff * rate * 0.25f;
                    deltas.addTo(key, -move);
                    deltas.addTo(nbr, move);
                }
            }
            for (long key : deltas.keySet()) {
                values.addTo(key, deltas.get(key));
            }
        }

        // 3) decay and vegetation absorption, straight into the chunk store. rain washes
        // out more, in precipitating biomes only
        float decay = Mth.clamp(Config.DECAY_RATE.get().floatValue() * dt, 0f, 1f);
        float rainDecay = Config.RAIN_DECAY_BONUS.get().floatValue() * dt;
        boolean raining = level.isRaining();
        for (Map.Entry<Long, LevelChunk> entry : chunks.entrySet()) {
            long key = entry.getKey();
            LevelChunk chunk = entry.getValue();
            float value = values.get(key);
            if (value > 0f) {
                float frac = decay;
                // The biome is sampled at y 64 in the chunk middle, one probe per chunk.
                if (raining && level.getBiome(chunk.getPos().getMiddleBlockPosition(64))
                        .value().hasPrecipitation()) {
                    frac = Math.min(1f, frac + rainDecay);
                }
                // Absorption is subtracted after the multiplicative decay and can drive the value
                // below zero.
                value = value * (1f - frac) - absorption(level, chunk) * dt;
            }
            // The stored value is written unclamped; only the snapshot used for tiers and player
            // effects is floored at zero.
            NativeEngine.set(chunk, value);
            values.put(key, Math.max(0f, value));
        }

        // 4) terrain degradation and player effects
        if (Config.TERRAIN_DEGRADATION.get()) {
            for (Map.Entry<Long, LevelChunk> entry : chunks.entrySet()) {
                degrade(level, entry.getValue(), Tier.of(values.get(entry.getKey())));
            }
        }
        if (Config.PLAYER_EFFECTS.get()) {
            for (ServerPlayer player : level.players()) {
                long key = player.chunkPosition().toLong();
                float pollution = values.containsKey(key)
                        ? values.get(key) : NativeEngine.at(level, player.blockPosition());
                affect(player, Tier.of(pollution));
            }
        }
    }

    /**
     * Absorption by the surface: leaves, logs, water and tree-replaceable plants.
     * Sampled at six random columns, not scanned.
     */
    private static float absorption(ServerLevel level, LevelChunk chunk) {
        float perLeaf = Config.VEGETATION_ABSORPTION.get().floatValue();
        if (perLeaf <= 0f) {
            return 0f;
        }
        RandomSource random = level.random;
        ChunkPos pos = chunk.getPos();
        float total = 0f;
        // Six random surface samples, so absorption varies from step to step; the maximum per step
        // is 6 times perLeaf.
        for (int i = 0; i < 6; i++) {
            int x = pos.getMinBlockX() + random.nextInt(16);
            int z = pos.getMinBlockZ() + random.nextInt(16);
            // The motion blocking heightmap gives the first free position above the surface; the
            // state there is what gets checked.
            BlockPos surface = new BlockPos(x, chunk.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z), z);
            BlockState state = chunk.getBlockState(surface);
            if (state.is(BlockTags.LEAVES)) {
                total += perLeaf;
            } else if (state.is(BlockTags.LOGS)) {
                total += perLeaf * 0.4f;
            } else if (state.getFluidState().is(Fluids.WATER)) {
                total += perLeaf * 0.6f;
            } else if (state.is(BlockTags.REPLACEABLE_BY_TREES)) {
                total += perLeaf * 0.2f;
            }
        }
        return total;
    }

    /**
     * Damages the surface in heavy smog: crops lose a growth stage, flowers and grass plants
     * break, grass blocks (and farmland when toxic) turn to dirt.
     */
    private static void degrade(ServerLevel level, LevelChunk chunk, Tier tier) {
        if (tier.ordinal() < Tier.HEAVY.ordinal()) {
            return;
        }
        // Number of random columns tried, not blocks guaranteed to change; misses change nothing.
        int victims = tier == Tier.TOXIC ? 4 : 2;
        RandomSource random = level.random;
        ChunkPos pos = chunk.getPos();
        for (int i = 0; i < victims; i++) {
            int x = pos.getMinBlockX() + random.nextInt(16);
            int z = pos.getMinBlockZ() + random.nextInt(16);
            BlockPos place = new BlockPos(x, chunk.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z), z);
            BlockState state = chunk.getBlockState(place);

            // Only crops using the 0 to 7 age property are regressed; age 0 is left as is.
            if (state.getBlock() instanceof CropBlock && state.hasProperty(BlockStateProperties.AGE_7)) {
                int age = state.getValue(BlockStateProperties.AGE_7);
                if (age > 0) {
                    // Flag 2 sends the change to clients without a neighbour update.
                    level.setBlock(place, state.setValue(BlockStateProperties.AGE_7, age - 1), 2);
                }
            } else if (state.is(BlockTags.FLOWERS)
                    || state.is(Blocks.SHORT_GRASS)
                    || state.is(Blocks.FERN)
                    || state.is(Blocks.TALL_GRASS)
                    || state.is(Blocks.LARGE_FERN)) {
                // false drops no items, so smog destroys plants without loot.
                level.destroyBlock(place, false);
            } else if (state.is(Blocks.GRASS_BLOCK)) {
                level.setBlockAndUpdate(place, Blocks.DIRT.defaultBlockState());
            } else if (tier == Tier.TOXIC && state.is(Blocks.FARMLAND)) {
                level.setBlockAndUpdate(place, Blocks.DIRT.defaultBlockState());
            }
        }
    }

    private static void affect(ServerPlayer player, Tier tier) {
        // Below HEAVY nothing happens, matching the threshold in degrade.
        if (player.isCreative() || player.isSpectator() || tier.ordinal() < Tier.HEAVY.ordinal()) {
            return;
        }
        if (RespiratorItem.protects(player)) {
            return;
        }
        // The effects are shorter than the gap between steps only when the interval is short; with
        // the ambient flag set and no particles they show as faint icons.
        player.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 220, 0, true, false, true));
        if (tier == Tier.TOXIC) {
            player.addEffect(new MobEffectInstance(MobEffects.POISON, 120, 0, true, false, true));
            player.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 220, 0, true, false, true));
        }
    }
}
