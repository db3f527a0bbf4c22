package dev.landarel.smog;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;

/**
 * Optional integration with other mods.
 *
 * <p>The classes that touch other mods are only reached when the mod is loaded.
 */
public final class SmogCompat {
    /**
     * Boxed so null means not checked yet.
     */
    private static Boolean accessoriesLoaded;

    private SmogCompat() {
    }

    /** Whether the Accessories mod is loaded; cached after the first check. */
    public static boolean accessories() {
        if (accessoriesLoaded == null) {
            accessoriesLoaded = ModList.get().isLoaded("accessories");
        }
        return accessoriesLoaded;
    }

    /** The stack found through Accessories, or empty when the mod is absent. */
    public static ItemStack accessory(LivingEntity entity) {
        if (!accessories()) {
            return ItemStack.EMPTY;
        }
        // Reached only with the mod loaded, so the class that touches it is never loaded
        // otherwise.
        return AccessoriesHook.find(entity);
    }
}
