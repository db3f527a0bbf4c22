// Stand-in for Minecraft's kind of fog the camera sits in.
package net.minecraft.world.level.material;

public enum FogType {
    LAVA, WATER, POWDER_SNOW, NONE
}
