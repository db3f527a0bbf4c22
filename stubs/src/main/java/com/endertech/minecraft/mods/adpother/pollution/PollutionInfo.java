// Stand-in for Pollution of the Realms' quantity of one pollutant in a chunk or entity.
package com.endertech.minecraft.mods.adpother.pollution;

import com.endertech.minecraft.forge.world.BiomeId;
import com.endertech.minecraft.mods.adpother.blocks.Pollutant;

public class PollutionInfo {
    private final Pollutant<?> pollutant;
    private int quantity;

    public PollutionInfo(Pollutant<?> pollutant) { this.pollutant = pollutant; }

    public int getQuantity() { return quantity; }

    public void setQuantity(int quantity) { this.quantity = quantity; }

    public void markDirty() {}

    public float getFactorIn(BiomeId biome) { return (float) quantity / pollutant.getLimit(); }
}
