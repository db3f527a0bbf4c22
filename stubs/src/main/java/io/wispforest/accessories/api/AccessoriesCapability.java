// Stand-in for Accessories' per-entity accessory slots.
package io.wispforest.accessories.api;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import io.wispforest.accessories.api.slot.SlotEntryReference;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class AccessoriesCapability {
    private static final Map<LivingEntity, AccessoriesCapability> BY_ENTITY = new WeakHashMap<>();
    private final Map<String, ItemStack> slots = new LinkedHashMap<>();

    private AccessoriesCapability() {}

    /**
     * This creates slots for any entity, where Accessories returns null for an entity without
     * accessory support.
     */
    public static AccessoriesCapability get(LivingEntity entity) { return BY_ENTITY.computeIfAbsent(entity, e -> new AccessoriesCapability()); }

    public void equip(String slot, ItemStack stack) {
        if (stack.isEmpty()) slots.remove(slot);
        else slots.put(slot, stack);
    }

    public SlotEntryReference getFirstEquipped(Item item) {
        for (Map.Entry<String, ItemStack> e : slots.entrySet())
            if (e.getValue().is(item)) return new SlotEntryReference(e.getKey(), e.getValue());
        return null;
    }
}
