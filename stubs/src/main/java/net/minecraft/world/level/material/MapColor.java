// Stand-in for Minecraft's map colours.
package net.minecraft.world.level.material;

public enum MapColor { NONE, TERRACOTTA_YELLOW, COLOR_BLACK, COLOR_GRAY }
