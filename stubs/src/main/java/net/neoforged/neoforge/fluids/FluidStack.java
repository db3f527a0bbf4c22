// Stand-in for NeoForge's amount of a fluid.
package net.neoforged.neoforge.fluids;

import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(Fluids.EMPTY, 0);
    private final Fluid fluid;
    private final int amount;

    public FluidStack(Fluid fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    public Fluid getFluid() { return isEmpty() ? Fluids.EMPTY : fluid; }

    public int getAmount() { return isEmpty() ? 0 : amount; }

    public boolean isEmpty() { return fluid == Fluids.EMPTY || amount <= 0; }

    /**
     * Keeps an empty stack's fluid; NeoForge's gives EMPTY instead.
     */
    public FluidStack copyWithAmount(int amount) { return new FluidStack(fluid, amount); }
}
