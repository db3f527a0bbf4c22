// Stand-in for Pollution of the Realms' mod entry: registers its pollutant blocks.
package com.endertech.minecraft.mods.adpother;

import com.endertech.minecraft.mods.adpother.blocks.Pollutant;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class AdPother {
    public static final String MOD_ID = "adpother";
    public static final int CARBON_LIMIT = 1000;
    public static Pollutant<?> CARBON;

    private AdPother() {}

    public static void register() {
        if (CARBON != null) return;
        CARBON = BuiltInRegistries.BLOCK.register(ResourceLocation.fromNamespaceAndPath(MOD_ID, "carbon"), new Pollutant<>(Properties.of(), CARBON_LIMIT));
    }
}
