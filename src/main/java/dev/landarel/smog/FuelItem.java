/*
 * An item that works as fuel for a fixed burn time set at construction, returned the same for
 * every stack and recipe type.
 */
package dev.landarel.smog;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;

import org.jetbrains.annotations.Nullable;

public class FuelItem extends Item {

  private final int burnTime;

  public FuelItem(int burnTime) {
    super(new Properties());
    this.burnTime = burnTime;
  }

  @Override
  public int getBurnTime(ItemStack stack, @Nullable RecipeType<?> recipeType) {
    return burnTime;
  }
}
