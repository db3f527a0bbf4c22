// Stand-in for Create's smart block entity: a lazy tick every few ticks and saving through write/read.
package com.simibubi.create.foundation.blockEntity;

import java.util.List;

import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class SmartBlockEntity extends BlockEntity {
    private int lazyTickRate = 10;
    private int lazyTickCounter;

    public SmartBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    public abstract void addBehaviours(List<BlockEntityBehaviour> behaviours);

    public void setLazyTickRate(int rate) {
        lazyTickRate = rate;
        lazyTickCounter = 0;
    }

    /**
     * Create's tick also initializes on the first tick and ticks each behaviour, while this stub
     * only counts down the lazy tick.
     */
    public void tick() {
        if (lazyTickCounter-- > 0) return;
        lazyTickCounter = lazyTickRate - 1;
        lazyTick();
    }

    public void lazyTick() {}

    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {}

    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {}

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) { write(tag, registries, false); }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) { read(tag, registries, false); }

    public void notifyUpdate() { setChanged(); }
}
