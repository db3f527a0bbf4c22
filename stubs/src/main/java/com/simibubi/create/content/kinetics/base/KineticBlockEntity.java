// Stand-in for Create's kinetic block entity: a speed set by the host and a stress network.
package com.simibubi.create.content.kinetics.base;

import java.util.List;

import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;
import com.simibubi.create.content.kinetics.KineticNetwork;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class KineticBlockEntity extends SmartBlockEntity implements IHaveGoggleInformation {
    protected float speed;
    protected float lastStressApplied;
    protected KineticNetwork network;

    public KineticBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {}

    public float getSpeed() { return speed; }

    public void setSpeed(float speed) {
        this.speed = speed;
        // Unlike Create, setting the speed also creates a network if needed and records this
        // block's stress in it.
        getOrCreateNetwork().updateStressFor(this, calculateStressApplied());
    }

    /**
     * This always gives 0, where Create looks up the block's configured stress impact.
     */
    public float calculateStressApplied() {
        lastStressApplied = 0;
        return 0;
    }

    public boolean isOverStressed() { return network != null && network.isOverStressed(); }

    public boolean hasNetwork() { return network != null; }

    public KineticNetwork getOrCreateNetwork() {
        if (network == null) {
            network = new KineticNetwork();
            network.updateStressFor(this, lastStressApplied);
        }
        return network;
    }

    @Override
    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) { return false; }
}
