/*
 * Stores pollution as one float per chunk in a data attachment and builds the engine contract on
 * it. Reads neither load chunks nor create attachments. Writes clamp into 0..MAX_POLLUTION and
 * mark the chunk unsaved. Cleaning splits one budget between the centre chunk and its loaded
 * neighbours.
 */
package dev.landarel.smog.engine;

import dev.landarel.smog.ChunkPollution;
import dev.landarel.smog.Config;
import dev.landarel.smog.SmogRegistry;
import dev.landarel.smog.Tier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.status.ChunkStatus;

public class NativeEngine implements PollutionEngine {

    @Override
    public String name() {
        return "built-in";
    }

    @Override
    public boolean simulates() {
        return true;
    }

    @Override
    public boolean editable() {
        return true;
    }

    @Override
    public float raw(ServerLevel level, BlockPos pos) {
        return Math.max(0f, at(level, pos));
    }

    @Override
    public float severity(float raw) {
        double light = Config.T_LIGHT.get();
        double toxic = Config.T_TOXIC.get();
        // With inverted or equal thresholds, the linear ramp would divide by zero or run
        // backwards, so severity becomes a step at the toxic threshold.
        if (toxic <= light) return raw >= toxic ? 1f : 0f;
        // For example, light 10, toxic 50 and raw 30 give (30 - 10) / 40 = 0.5, and anything
        // outside the range clamps to 0 or 1.
        return Mth.clamp((float) ((raw - light) / (toxic - light)), 0f, 1f);
    }

    @Override
    public Tier tier(ServerLevel level, BlockPos pos, float raw) {
        return Tier.of(raw);
    }

    @Override
    public float clean(ServerLevel level, BlockPos pos, float budget, boolean advanced) {
        // Basic cleaning covers the chunk and its four direct neighbours;
        // advanced cleaning covers the whole 5×5 around it. Only loaded chunks count.
        int cx = pos.getX() >> 4, cz = pos.getZ() >> 4;
        int reach = advanced ? 2 : 1;
        float removed = 0f;
        for (int dx = -reach; dx <= reach; dx++)
            for (int dz = -reach; dz <= reach; dz++) {
                // Basic mode skips the diagonals, leaving the centre and its four edge neighbours.
                if (!advanced && dx != 0 && dz != 0) continue;
                LevelChunk chunk = level.getChunkSource().getChunkNow(cx + dx, cz + dz);
                if (chunk == null) continue;
                float present = get(chunk);
                if (present <= 0f) continue;
                // The centre chunk pays the most
                float share = (dx == 0 && dz == 0) ? 0.5f : 0.5f / (advanced ? 24 : 4);
                float take = Math.min(present, budget * share);
                set(chunk, present - take);
                removed += take;
            }
        return removed;
    }

    @Override
    public void set(ServerLevel level, BlockPos pos, float value) {
        set(level.getChunk(pos.getX() >> 4, pos.getZ() >> 4), value);
    }

    @Override
    public void add(ServerLevel level, BlockPos pos, float value) {
        ChunkAccess chunk = level.getChunk(pos.getX() >> 4, pos.getZ() >> 4);
        set(chunk, get(chunk) + value);
    }

    /** Read pollution without creating the attachment on empty chunks. */
    public static float get(ChunkAccess chunk) {
        return chunk.getExistingData(SmogRegistry.CHUNK_POLLUTION.get()).map(ChunkPollution::get).orElse(0f);
    }

    public static void set(ChunkAccess chunk, float value) {
        float clamped = Mth.clamp(value, 0f, Config.MAX_POLLUTION.get().floatValue());
        // Don't create the attachment just to store zero
        if (clamped <= 0f && !chunk.hasData(SmogRegistry.CHUNK_POLLUTION.get())) return;
        chunk.getData(SmogRegistry.CHUNK_POLLUTION.get()).set(clamped);
        chunk.setUnsaved(true);
    }

    /** Pollution at a position, without loading or creating anything. */
    public static float at(LevelReader level, BlockPos pos) {
        // Asking for EMPTY status without loading returns null for a chunk not already held, and
        // that reads as zero.
        ChunkAccess chunk = level.getChunk(pos.getX() >> 4, pos.getZ() >> 4, ChunkStatus.EMPTY, false);
        return chunk == null ? 0f : get(chunk);
    }
}
