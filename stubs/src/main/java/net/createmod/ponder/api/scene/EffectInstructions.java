// Stand-in for Ponder's effect instructions; the stand-in host records none of them.
package net.createmod.ponder.api.scene;

import net.minecraft.core.BlockPos;

public interface EffectInstructions {
    default void rotationDirectionIndicator(BlockPos pos) {}
}
