// Stand-in for Minecraft's biome: the one biome, which has precipitation.
package net.minecraft.world.level.biome;

public class Biome {
    public boolean hasPrecipitation() { return true; }
}
