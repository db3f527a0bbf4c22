// Stand-in for Catnip's transformable model buffer; the stand-in host draws nothing, so it only keeps its model.
package net.createmod.catnip.render;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import net.minecraft.world.level.block.state.BlockState;

public class SuperByteBuffer {
    public final PartialModel partial;
    public final BlockState state;

    public SuperByteBuffer(PartialModel partial, BlockState state) {
        this.partial = partial;
        this.state = state;
    }
}
