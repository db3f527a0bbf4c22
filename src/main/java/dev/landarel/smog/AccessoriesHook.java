package dev.landarel.smog;

import io.wispforest.accessories.api.AccessoriesCapability;
import io.wispforest.accessories.api.slot.SlotEntryReference;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * The whole Accessories surface, in one file of its own.
 */
final class AccessoriesHook {
  private AccessoriesHook() {}

  /** The first respirator worn in an accessory slot, or empty. */
  static ItemStack find(LivingEntity entity) {
    // Catching Throwable rather than Exception also absorbs linkage errors raised when the
    // Accessories classes cannot be loaded, so callers always get a stack back.
    try {
      AccessoriesCapability capability = AccessoriesCapability.get(entity);
      if (capability == null) return ItemStack.EMPTY;

      // Only the first matching slot is returned; a second respirator worn elsewhere is never seen
      // here.
      SlotEntryReference worn = capability.getFirstEquipped(SmogRegistry.RESPIRATOR.get());
      return worn == null ? ItemStack.EMPTY : worn.stack();
    } catch (Throwable t) {
      // Any failure inside the integration counts as nothing worn.
      return ItemStack.EMPTY;
    }
  }
}
