// Stand-in for Create's kinetic block entity renderer; kept by the stand-in host, never drawn.
package com.simibubi.create.content.kinetics.base;

import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.state.BlockState;

public class KineticBlockEntityRenderer<T extends KineticBlockEntity> implements BlockEntityRenderer<T> {
    public KineticBlockEntityRenderer(BlockEntityRendererProvider.Context context) {}

    /**
     * The model is null here, where Create buffers the block state's own model.
     */
    protected SuperByteBuffer getRotatedModel(T be, BlockState state) { return new SuperByteBuffer(null, state); }
}
