// Stand-in for Pollution of the Realms' world-wide pollution data: chunk and entity stores, gas altitude band.
package com.endertech.minecraft.mods.adpother.pollution;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import com.endertech.common.IntBounds;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

public final class WorldData {
    public static IntBounds altitudeBounds = new IntBounds(64, 200);
    private static final Map<Level, Map<Long, ChunkPollution>> CHUNKS = new WeakHashMap<>();
    private static final Map<Entity, EntityPollution> ENTITIES = new WeakHashMap<>();

    private WorldData() {}

    public static ChunkPollution getChunkPollution(Level level, BlockPos pos) {
        long chunk = ChunkPos.asLong(pos.getX() >> 4, pos.getZ() >> 4);
        return CHUNKS.computeIfAbsent(level, l -> new HashMap<>()).computeIfAbsent(chunk, c -> new ChunkPollution());
    }

    public static EntityPollution getEntityPollution(Entity entity) { return ENTITIES.computeIfAbsent(entity, e -> new EntityPollution()); }
}
