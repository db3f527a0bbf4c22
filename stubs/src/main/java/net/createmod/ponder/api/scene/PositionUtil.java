// Stand-in for Ponder's grid position helpers.
package net.createmod.ponder.api.scene;

import net.minecraft.core.BlockPos;

public interface PositionUtil {
    default BlockPos at(int x, int y, int z) { return new BlockPos(x, y, z); }
}
