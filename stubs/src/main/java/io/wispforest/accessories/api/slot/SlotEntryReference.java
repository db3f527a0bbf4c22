// Stand-in for Accessories' reference to a stack worn in a named slot.
package io.wispforest.accessories.api.slot;

import net.minecraft.world.item.ItemStack;

public record SlotEntryReference(String slot, ItemStack stack) {
}
