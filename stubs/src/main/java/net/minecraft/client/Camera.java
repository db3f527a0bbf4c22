// Stand-in for Minecraft's camera; the stand-in camera is always in open air.
package net.minecraft.client;

import net.minecraft.world.level.material.FogType;

public class Camera {
    /**
     * Always NONE here, unlike the game, where it depends on where the camera is.
     */
    public FogType getFluidInCamera() { return FogType.NONE; }
}
