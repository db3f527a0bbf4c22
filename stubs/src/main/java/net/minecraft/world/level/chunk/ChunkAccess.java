// Stand-in for Minecraft's chunk: its blocks and NeoForge's data attachments.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public abstract class ChunkAccess {
    protected final ChunkPos chunkPos;
    protected final Map<BlockPos, BlockState> states = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    protected ChunkAccess(ChunkPos pos) { chunkPos = pos; }

    public ChunkPos getPos() { return chunkPos; }

    public BlockState getBlockState(BlockPos pos) { return states.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

    public Map<BlockPos, BlockEntity> getBlockEntities() { return blockEntities; }

    /**
     * Ignores the type and counts any non-air block, where Minecraft reads the heightmap of that
     * type, which can leave some blocks out.
     */
    public int getHeight(Heightmap.Types type, int x, int z) {
        int top = -65;
        for (Map.Entry<BlockPos, BlockState> e : states.entrySet())
            if (e.getKey().getX() == x && e.getKey().getZ() == z && !e.getValue().isAir()) top = Math.max(top, e.getKey().getY());
        return top;
    }

    /**
     * Does nothing here, where Minecraft marks the chunk as needing to be saved.
     */
    public void setUnsaved(boolean unsaved) {}

    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) { return (T) attachments.computeIfAbsent(type, t -> t.create()); }

    @SuppressWarnings("unchecked")
    public <T> Optional<T> getExistingData(AttachmentType<T> type) { return Optional.ofNullable((T) attachments.get(type)); }

    public boolean hasData(AttachmentType<?> type) { return attachments.containsKey(type); }

    public CompoundTag writeAttachments(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        attachments.forEach((type, value) -> tag.put(NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type).toString(), type.write(value, registries)));
        return tag;
    }

    public void readAttachments(CompoundTag tag, HolderLookup.Provider registries) {
        attachments.clear();
        for (AttachmentType<?> type : NeoForgeRegistries.ATTACHMENT_TYPES.values()) {
            String key = NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type).toString();
            if (tag.contains(key)) attachments.put(type, type.read(tag.getCompound(key), registries));
        }
    }
}
