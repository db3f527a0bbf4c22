// Stand-in for Minecraft's block sound sets.
package net.minecraft.world.level.block;

public enum SoundType { STONE, GRAVEL, NETHERITE_BLOCK }
