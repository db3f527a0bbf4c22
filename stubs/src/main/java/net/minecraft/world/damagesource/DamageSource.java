// Stand-in for Minecraft's source of damage.
package net.minecraft.world.damagesource;

/**
 * This is empty here, while the game's carries a damage type.
 */
public class DamageSource {}
