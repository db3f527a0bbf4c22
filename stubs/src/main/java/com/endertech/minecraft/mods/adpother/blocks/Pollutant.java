// Stand-in for Pollution of the Realms' pollutant gas block, with its density and per-pollutant limit.
package com.endertech.minecraft.mods.adpother.blocks;

import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class Pollutant<T> extends Block {
    public static final EnumProperty<Density> DENSITY = EnumProperty.create("density", Density.class);
    private final int limit;

    public Pollutant(Properties properties, int limit) {
        super(properties);
        this.limit = limit;
        registerDefaultState(defaultBlockState().setValue(DENSITY, Density.LIGHT));
    }

    public int getLimit() { return limit; }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder builder) { builder.add(DENSITY); }

    public enum Density implements StringRepresentable {
        LIGHT, MEDIUM, HEAVY;

        @Override
        public String getSerializedName() { return name().toLowerCase(java.util.Locale.ROOT); }
    }
}
