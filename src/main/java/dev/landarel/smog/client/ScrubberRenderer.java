/*
 * Renders the scrubber through Create's kinetic block entity renderer, which spins whatever model
 * getRotatedModel returns; here that is the propeller partial, cached per block state by
 * CachedBuffers.
 */
package dev.landarel.smog.client;

import com.simibubi.create.content.kinetics.base.KineticBlockEntityRenderer;

import dev.landarel.smog.ScrubberBlockEntity;

import net.createmod.catnip.render.CachedBuffers;
import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.state.BlockState;

/** Turns the propeller about the scrubber's axis at the shaft's speed. */
public class ScrubberRenderer extends KineticBlockEntityRenderer<ScrubberBlockEntity> {
    public ScrubberRenderer(BlockEntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    protected SuperByteBuffer getRotatedModel(ScrubberBlockEntity be, BlockState state) {
        return CachedBuffers.partial(SmogPartials.PROPELLER, state);
    }
}
