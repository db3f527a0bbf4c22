package dev.landarel.smog;

import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Stackable, and reporting remaining life as a bar, not a durability value.
 * 100% is fresh, 0% is spent.
 */
public class FilterCartridgeItem extends Item {

  public FilterCartridgeItem() {
    super(new Properties().stacksTo(16));
  }

  public static int wearOf(ItemStack stack) {
    Integer wear = stack.get(SmogRegistry.WEAR.get());
    return wear == null ? 0 : wear;
  }

  public static void setWear(ItemStack stack, int wear) {
    stack.set(SmogRegistry.WEAR.get(), Math.max(0, wear));
  }

  /** 100 when fresh, 0 when spent. */
  public static int remainingPercent(ItemStack stack) {
    // At least 1, so a zero capacity cannot divide by zero.
    int capacity = Math.max(1, SmogRegistry.capacityOf(stack));
    // Example: 6000 wear on a 24000 capacity is 25 percent used, 75 remaining; clamping keeps
    // overworn stacks at 0.
    return 100 - Mth.clamp(wearOf(stack) * 100 / capacity, 0, 100);
  }

  @Override
  public boolean isBarVisible(ItemStack stack) {
    // Fresh cartridges with no wear show no bar.
    return wearOf(stack) > 0;
  }

  @Override
  public int getBarWidth(ItemStack stack) {
    // 13 pixels is the full item bar width.
    return Math.round(13f * remainingPercent(stack) / 100f);
  }

  @Override
  public int getBarColor(ItemStack stack) {
    int percent = remainingPercent(stack);
    // Green, then yellow, then red
    return percent > 25 ? 0x55FF55 : percent > 10 ? 0xFFAA00 : 0xFF5555;
  }
}
