// Stand-in for Ponder's world instructions; the stand-in host records none of them.
package net.createmod.ponder.api.scene;

import net.minecraft.core.Direction;

public interface WorldInstructions {
    default void showSection(Selection selection, Direction fadeInDirection) {}
}
