/*
 * Maps the engine contract onto the adpother mod's per-chunk and per-entity pollution records and
 * onto its gas blocks and gas entities. Reads sum quantities across every pollutant in a chunk,
 * while writes go through the "carbon" pollutant only. Cleaning, venting and relief spend a float
 * budget across several sinks in a fixed order. Each helper gets only what earlier ones left and
 * returns what it spent. Most calls into the other mod sit inside catch-all handlers, so a failure
 * there logs, returns a neutral value or falls back instead of propagating.
 */
package dev.landarel.smog.engine;

import com.endertech.common.IntBounds;
import com.endertech.minecraft.forge.world.BiomeId;
import com.endertech.minecraft.mods.adpother.blocks.Pollutant;
import com.endertech.minecraft.mods.adpother.entities.GasEntity;
import com.endertech.minecraft.mods.adpother.pollution.ChunkPollution;
import com.endertech.minecraft.mods.adpother.pollution.PollutionInfo;
import com.endertech.minecraft.mods.adpother.pollution.WorldData;

import dev.landarel.smog.Config;
import dev.landarel.smog.CreateSmog;
import dev.landarel.smog.Tier;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.AABB;

public class AdPotherEngine implements PollutionEngine {

    @Override
    public String name() {
        return "Pollution of the Realms";
    }

    @Override
    public boolean simulates() {
        return false;
    }

    @Override
    public float raw(ServerLevel level, BlockPos pos) {
        // chunkTotal sums integer quantities. The max keeps a negative sum, or the zero returned
        // on failure, from going below zero.
        return Math.max(0f, chunkTotal(level, pos));
    }

    @Override
    public Component diagnose(ServerLevel level, Entity viewer) {
        try {
            // Sums every pollutant quantity in the viewer's exposure record. If anything throws,
            // it returns null, which is also the interface's default for "nothing more to say".
            int breathed = WorldData.getEntityPollution(viewer)
                    .getInfos().mapToInt(PollutionInfo::getQuantity).sum();
            return Component.translatable("commands.smog.exposure", Math.max(0, breathed));
        } catch (Throwable t) {
            return null;
        }
    }

    @Override
    public float severity(float raw) {
        // Severity is always zero here; tier() works from biome factors instead of a scalar.
        return 0f;
    }

    @Override
    public Tier tier(ServerLevel level, BlockPos pos, float raw) {
        try {
            BiomeId biome = BiomeId.from(level, pos);
            float worst = 0f;
            // Keeps the worst factor of any pollutant in this chunk for the local biome. For
            // example, a worst factor of 0.45 passes 0.3 but not 0.6, giving MODERATE.
            for (PollutionInfo info : WorldData.getChunkPollution(level, pos).getInfos().toList())
                worst = Math.max(worst, info.getFactorIn(biome));
            if (worst >= 1f) return Tier.TOXIC;
            if (worst >= 0.6f) return Tier.HEAVY;
            if (worst >= 0.3f) return Tier.MODERATE;
            if (worst >= 0.1f) return Tier.LIGHT;
            return Tier.CLEAN;
        } catch (Throwable t) {
            // If the adpother lookup throws, the tier falls back to the plain raw-value bands.
            return Tier.of(raw);
        }
    }

    @Override
    public float budgetScale() {
        return Config.ADPOTHER_MULTIPLIER.get().floatValue();
    }

    @Override
    public boolean editable() {
        return true;
    }

    @Override
    public void add(ServerLevel level, BlockPos pos, float amount) {
        Block carbon = BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath(CreateSmog.ADPOTHER, "carbon"));
        // If the registry entry is not a Pollutant, add silently does nothing, so set() would then
        // leave the chunk drained.
        if (!(carbon instanceof Pollutant<?> pollutant)) return;
        try {
            PollutionInfo info = WorldData.getChunkPollution(level, pos).getOrCreateInfoFor(pollutant);
            // The amount is truncated toward zero, so 2.9 adds 2 and -0.5 changes nothing. The
            // result is floored at zero.
            info.setQuantity(Math.max(0, info.getQuantity() + (int) amount));
            info.markDirty();
        } catch (Throwable t) {
            CreateSmog.LOG.warn("Could not change adpother chunk pollution", t);
        }
    }

    @Override
    public void set(ServerLevel level, BlockPos pos, float value) {
        drainChunk(level, pos, Float.MAX_VALUE); // zero the chunk's infos
        // After the chunk is emptied, the whole new value is stored under the carbon pollutant,
        // whatever mix was there before.
        add(level, pos, value);
    }

    @Override
    public float clean(ServerLevel level, BlockPos pos, float budget, boolean advanced) {
        // The radius applies only to the entity, gas-entity and gas-block passes; drainChunk
        // always works on the whole chunk.
        int radius = advanced ? Config.ADVANCED_RADIUS.get() : Config.GAS_RADIUS.get();
        float spent = 0f;
        // Entity exposure is cleared first.
        if (Config.CLEAN_ENTITIES.get()) spent += drainBreathers(level, pos, radius, budget);

        // Each later sink gets budget - spent. Every helper keeps its own spending within what it
        // is given, so the total stays within budget.
        spent += drainChunk(level, pos, budget - spent);
        spent += clearGasEntities(level, pos, radius, budget - spent);
        spent += clearGasBlocks(level, pos, radius, budget - spent);
        if (advanced) spent += clearSky(level, pos, budget - spent);
        return spent;
    }

    @Override
    public float relieve(ServerLevel level, LivingEntity entity, float budget) {
        return drainOne(level, entity, budget);
    }

    @Override
    public float vent(ServerLevel level, BlockPos source, int height, float strength) {
        // The radius grows with height but is capped at 7. For example, height 3 gives radius 5
        // and lets FLUE_CAPTURE_PER_SECOND × 3 gas blocks or entities be removed.
        int radius = 2 + Math.min(5, height);
        int budget = Config.FLUE_CAPTURE_PER_SECOND.get() * height;
        float caught = 0f;
        // Pull the gas blocks around the stack
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        // Scans from one block below the source to radius + height above it, stopping as soon as
        // the budget reaches zero.
        for (int x = -radius; x <= radius && budget > 0; x++)
            for (int y = -1; y <= radius + height && budget > 0; y++)
                for (int z = -radius; z <= radius && budget > 0; z++) {
                    cursor.set(source.getX() + x, source.getY() + y, source.getZ() + z);
                    BlockState state = level.getBlockState(cursor);
                    Property<?> density = density(state);
                    if (density == null) continue;
                    // Each removed block uses one unit of budget but counts steps(density) ×
                    // GAS_STEP_COST toward caught, so a heavy block is worth three light ones.
                    caught += steps(valueName(state, density)) * Config.GAS_STEP_COST.get().floatValue();
                    level.removeBlock(cursor.immutable(), false);
                    budget--;
                }
        // Gas entities are searched in a cube of the plain radius, without the height extension,
        // and share whatever budget the block pass left.
        AABB box = new AABB(source).inflate(radius);
        for (GasEntity gas : level.getEntitiesOfClass(GasEntity.class, box)) {
            if (budget <= 0) break;
            gas.discard();
            caught += Config.GAS_STEP_COST.get().floatValue();
            budget--;
        }
        // Spread what is drained from the chunk over its eight neighbours in whole units, as evenly
        // as they allow: the first moved % 8 neighbours get one unit more
        float moved = drainChunk(level, source, Config.FLUE_VENT_PER_SECOND.get().floatValue() * strength);
        if (moved > 0f) {
            // drainChunk takes whole units, so moved is integral. For example, moved 13 gives 13/8
            // = 1 and 13%8 = 5, so five neighbours get 2 and three get 1, totalling 13. Offsets of
            // 16 blocks land in the adjacent chunks.
            int whole = (int) moved, next = 0;
            for (int dx = -1; dx <= 1; dx++)
                for (int dz = -1; dz <= 1; dz++) {
                    if (dx == 0 && dz == 0) continue;
                    add(level, source.offset(dx * 16, 0, dz * 16), whole / 8 + (next++ < whole % 8 ? 1 : 0));
                }
        }
        return caught + moved;
    }

    private static float drainOne(ServerLevel level, LivingEntity entity, float budget) {
        float spent = 0f;
        try {
            for (PollutionInfo info : WorldData.getEntityPollution(entity).getInfos().toList()) {
                // Quantities are integers, so the take is truncated. A zero or negative quantity
                // gives take <= 0, and that pollutant is skipped.
                int take = (int) Math.min(info.getQuantity(), budget - spent);
                if (take <= 0) continue;
                info.setQuantity(info.getQuantity() - take);
                info.markDirty();
                spent += take;
            }
            // Particles appear at 60% of the entity's height, and only when something was actually
            // removed.
            if (spent > 0)
                level.sendParticles(ParticleTypes.CLOUD,
                        entity.getX(), entity.getY() + entity.getBbHeight() * 0.6, entity.getZ(),
                        6, 0.3, 0.4, 0.3, 0.01);
        } catch (Throwable t) {
            CreateSmog.LOG.warn("Could not clean adpother entity pollution", t);
        }
        return spent;
    }

    private static float drainBreathers(ServerLevel level, BlockPos pos, int radius, float budget) {
        if (budget <= 0f) return 0f;
        float spent = 0f;
        AABB box = new AABB(pos).inflate(radius);
        for (LivingEntity entity : level.getEntitiesOfClass(LivingEntity.class, box)) {
            // Entities are drained in the order the search returns them, so the first ones can use
            // up the whole budget.
            if (budget - spent <= 0f) break;
            spent += drainOne(level, entity, budget - spent);
        }
        return spent;
    }

    private static float clearSky(ServerLevel level, BlockPos pos, float budget) {
        float cost = Config.GAS_STEP_COST.get().floatValue();
        if (budget < cost) return 0f;
        int r = Config.SKY_RADIUS.get();
        // The sky column starts eight blocks above the cleaner and ends at the build height. When
        // adpother reports altitude bounds, the column is narrowed to them, with eight blocks of
        // headroom above their max.
        int min = pos.getY() + 8;
        int max = level.getMaxBuildHeight();
        try {
            IntBounds bounds = WorldData.altitudeBounds;
            if (bounds != null) {
                min = Math.max(min, bounds.getMin());
                max = Math.min(max, bounds.getMax() + 8);
            }
        } catch (Throwable ignored) {
        }
        // An empty range, for example a cleaner near the build limit, spends nothing.
        if (min >= max) return 0f;

        float spent = 0f;
        AABB column = new AABB(pos.getX() - r, min, pos.getZ() - r, pos.getX() + r + 1, max, pos.getZ() + r + 1);
        for (GasEntity gas : level.getEntitiesOfClass(GasEntity.class, column)) {
            // Gas entities in the column are paid for first. Block degradation gets only what is
            // left.
            if (budget - spent < cost) return spent;
            gas.discard();
            spent += cost;
        }

        // Degrade gas blocks through the column on a randomly shifted 2-block grid
        int ox = level.random.nextInt(2), oy = level.random.nextInt(2), oz = level.random.nextInt(2);
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        // y runs downward from the top, so the highest gas is degraded first when the budget runs
        // short.
        for (int y = max - oy; y >= min; y -= 2)
            for (int x = -r + ox; x <= r; x += 2)
                for (int z = -r + oz; z <= r; z += 2) {
                    if (budget - spent < cost) return spent;
                    cursor.set(pos.getX() + x, y, pos.getZ() + z);
                    if (density(level.getBlockState(cursor)) == null) continue;
                    if (degrade(level, cursor.immutable())) spent += cost;
                }
        return spent;
    }

    private static float chunkTotal(ServerLevel level, BlockPos pos) {
        try {
            return WorldData.getChunkPollution(level, pos).getInfos().mapToInt(PollutionInfo::getQuantity).sum();
        } catch (Throwable t) {
            CreateSmog.LOG.warn("Could not read adpother chunk pollution", t);
            return 0f;
        }
    }

    private static float drainChunk(ServerLevel level, BlockPos pos, float budget) {
        if (budget <= 0f) return 0f;
        try {
            ChunkPollution pollution = WorldData.getChunkPollution(level, pos);
            float spent = 0f;
            for (PollutionInfo info : pollution.getInfos().toList()) {
                // Pollutants are drained in stream order until the budget is spent. Truncating
                // take means a budget under 1 removes nothing.
                int take = (int) Math.min(info.getQuantity(), budget - spent);
                if (take <= 0) continue;
                info.setQuantity(info.getQuantity() - take);
                info.markDirty();
                spent += take;
                if (spent >= budget) break;
            }
            return spent;
        } catch (Throwable t) {
            CreateSmog.LOG.warn("Could not drain adpother chunk pollution", t);
            return 0f;
        }
    }

    private static float clearGasEntities(ServerLevel level, BlockPos pos, int radius, float budget) {
        float cost = Config.GAS_STEP_COST.get().floatValue();
        if (budget < cost) return 0f;
        float spent = 0f;
        AABB box = new AABB(pos).inflate(radius);
        for (GasEntity gas : level.getEntitiesOfClass(GasEntity.class, box)) {
            if (budget - spent < cost) break;
            gas.discard();
            spent += cost;
        }
        return spent;
    }

    private static float clearGasBlocks(ServerLevel level, BlockPos origin, int r, float budget) {
        float cost = Config.GAS_STEP_COST.get().floatValue();
        if (budget < cost) return 0f;

        // Collect the gas blocks in range, then clear the densest first.
        List<BlockPos> heavy = new ArrayList<>();
        List<BlockPos> medium = new ArrayList<>();
        List<BlockPos> light = new ArrayList<>();
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        // For radius over 6, only every second block per axis is sampled. For example, r = 8
        // visits about 9 positions per axis instead of 17, about 729 blocks instead of 4913.
        int step = r > 6 ? 2 : 1;
        // Shift the sampling grid each call so a static blob is swept over a
        // few ticks rather than gnawed at the same points every time.
        int ox = step == 1 ? 0 : level.random.nextInt(step);
        int oy = step == 1 ? 0 : level.random.nextInt(step);
        int oz = step == 1 ? 0 : level.random.nextInt(step);
        for (int x = -r + ox; x <= r; x += step)
            for (int y = -r + oy; y <= r; y += step)
                for (int z = -r + oz; z <= r; z += step) {
                    cursor.set(origin.getX() + x, origin.getY() + y, origin.getZ() + z);
                    BlockState state = level.getBlockState(cursor);
                    Property<?> density = density(state);
                    if (density == null) continue;
                    switch (valueName(state, density)) {
                        case "heavy" -> heavy.add(cursor.immutable());
                        case "medium" -> medium.add(cursor.immutable());
                        // Any density value other than heavy or medium goes into the light bucket.
                        default -> light.add(cursor.immutable());
                    }
                }

        float spent = 0f;
        // Buckets are served densest first. A heavy block drops only one step per call, so it
        // costs one cost now and is handled again on later calls.
        for (List<BlockPos> bucket : List.of(heavy, medium, light)) {
            for (BlockPos pos : bucket) {
                if (budget - spent < cost) return spent;
                // Cost is charged only when degrade reports that the block actually changed.
                if (degrade(level, pos)) spent += cost;
            }
        }
        return spent;
    }

    private static boolean degrade(ServerLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        Property<?> density = density(state);
        if (density == null) return false;
        String value = valueName(state, density);
        // Light gas is removed. Heavy becomes medium, and any other value becomes light. Flag 3
        // notifies neighbours and sends the change to clients.
        if ("light".equals(value)) return level.removeBlock(pos, false);
        return level.setBlock(pos, with(state, density, "heavy".equals(value) ? "medium" : "light"), 3);
    }

    private static Property<?> density(BlockState state) {
        // Only blocks in the adpother namespace count as gas. Such a block without a "density"
        // property also yields null.
        if (!CreateSmog.ADPOTHER.equals(BuiltInRegistries.BLOCK.getKey(state.getBlock()).getNamespace())) return null;
        return state.getBlock().getStateDefinition().getProperty("density");
    }

    private static int steps(String density) {
        return switch (density) {
            case "heavy" -> 3;
            case "medium" -> 2;
            // Light, or any unrecognised density name, counts as one step.
            default -> 1;
        };
    }

    private static <T extends Comparable<T>> String valueName(BlockState state, Property<?> property) {
        @SuppressWarnings("unchecked")
        Property<T> typed = (Property<T>) property;
        return typed.getName(state.getValue(typed));
    }

    private static <T extends Comparable<T>> BlockState with(BlockState state, Property<?> property, String value) {
        @SuppressWarnings("unchecked")
        Property<T> typed = (Property<T>) property;
        // If the name is not a valid value of the property, the state comes back unchanged, and
        // setBlock then rewrites the same state.
        return typed.getValue(value).<BlockState>map(v -> state.setValue(typed, v)).orElse(state);
    }
}
