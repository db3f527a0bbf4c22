// Stand-in for Minecraft's result of an interaction.
package net.minecraft.world;

public enum InteractionResult { SUCCESS, CONSUME, PASS, FAIL }
