// Stand-in for Catnip's buffer cache: hands out a buffer naming the model.
package net.createmod.catnip.render;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import net.minecraft.world.level.block.state.BlockState;

public final class CachedBuffers {
    private CachedBuffers() {}

    /**
     * This makes a new buffer on every call, where Catnip hands out a cached one.
     */
    public static SuperByteBuffer partial(PartialModel partial, BlockState referenceState) { return new SuperByteBuffer(partial, referenceState); }
}
