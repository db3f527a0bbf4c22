// Stand-in for Minecraft's block entity renderer; the stand-in host registers renderers and draws none.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * No render method here, unlike the game's interface.
 */
public interface BlockEntityRenderer<T extends BlockEntity> {}
