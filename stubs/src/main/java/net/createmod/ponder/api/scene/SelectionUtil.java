// Stand-in for Ponder's selection helpers.
package net.createmod.ponder.api.scene;

import net.minecraft.core.BlockPos;

public interface SelectionUtil {
    default Selection position(BlockPos pos) { return new Selection() {}; }

    default Selection fromTo(int x, int y, int z, int x2, int y2, int z2) { return new Selection() {}; }
}
