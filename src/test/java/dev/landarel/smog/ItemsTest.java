/*
 * Checks the cartridge, fuel and respirator items. It covers capacity per tier, the percentage
 * left as wear grows, bar width and colour, and burn times. It also checks respirator wear in the
 * head slot and in an accessory face slot, where wear stops at the last point.
 */
package dev.landarel.smog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.landarel.smog.engine.NativeEngine;

import io.wispforest.accessories.api.AccessoriesCapability;

import java.util.List;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class ItemsTest extends TestHost {
    @Test
    void cartridgesAndFuels() {
        ItemStack brass = new ItemStack(SmogRegistry.BRASS_FILTER.get());
        // Brass holds 4 times and precision 16 times the plain cartridge's 24000.
        assertEquals(24000, SmogRegistry.capacityOf(new ItemStack(SmogRegistry.FILTER.get())));
        assertEquals(96000, SmogRegistry.capacityOf(brass));
        assertEquals(384000, SmogRegistry.capacityOf(new ItemStack(SmogRegistry.PRECISION_FILTER.get())));
        FilterCartridgeItem.setWear(brass, 48000);
        assertEquals(50, FilterCartridgeItem.remainingPercent(brass)); // 100 − 48000 × 100 / 96000
        assertEquals(7, brass.getItem().getBarWidth(brass)); // round(13 × 0.5)
        assertEquals(800, SmogRegistry.SOOT.get().getBurnTime(new ItemStack(SmogRegistry.SOOT.get()), null));
        assertEquals(3200, SmogRegistry.GRAPHITE.get().getBurnTime(new ItemStack(SmogRegistry.GRAPHITE.get()), null));
    }

    @Test
    void cartridgeBarColourBands() {
        ItemStack stack = new ItemStack(SmogRegistry.FILTER.get());
        Item item = stack.getItem();
        // An unworn cartridge shows no bar.
        assertFalse(item.isBarVisible(stack));
        FilterCartridgeItem.setWear(stack, 17760); // 26% left
        // Above 25% left the bar is green, at 25% it is gold and at 10% red.
        assertEquals(0x55FF55, item.getBarColor(stack));
        FilterCartridgeItem.setWear(stack, 18000); // 25%
        assertEquals(0xFFAA00, item.getBarColor(stack));
        FilterCartridgeItem.setWear(stack, 21600); // 10%
        assertEquals(0xFF5555, item.getBarColor(stack));
        // Wear past capacity clamps to 0% and a zero-width bar rather than going negative.
        FilterCartridgeItem.setWear(stack, 30000); // worn past capacity
        assertEquals(0, FilterCartridgeItem.remainingPercent(stack));
        assertEquals(0, item.getBarWidth(stack));
    }

    @Test
    void respirator() {
        run("item head smog:respirator");
        run("smog set 3000"); // moderate, still ≥ 1800 after a simulation step
        run("tick 20");
        // One step in moderate air costs the worn respirator one point.
        assertEquals(1, PLAYER.getItemBySlot(EquipmentSlot.HEAD).getDamageValue());
        assertTrue(RespiratorItem.protects(PLAYER));
    }

    @Test
    void respiratorInAnAccessorySlotWearsInDirtyAirUntilItsLastPoint() {
        ItemStack mask = new ItemStack(SmogRegistry.RESPIRATOR.get());
        AccessoriesCapability.get(PLAYER).equip("face", mask);
        try {
            assertTrue(RespiratorItem.protects(PLAYER));
            run("tick 20"); // clean air
            assertEquals(0, mask.getDamageValue());
            mask.setDamageValue(510);
            NativeEngine.set(chunk(0, 0), 3000);
            int sounds = LEVEL.sounds.size();
            run("tick 20"); // 511 = max − 1: spent
            // The step that reaches 511 plays exactly one break sound.
            assertEquals(List.of(SoundEvents.ITEM_BREAK), LEVEL.sounds.subList(sounds, LEVEL.sounds.size()));
            assertFalse(RespiratorItem.protects(PLAYER));
            run("tick 20");
            // A spent mask wears no further.
            assertEquals(511, mask.getDamageValue());
        } finally {
            // Unequips in finally so the mask never leaks into other tests.
            AccessoriesCapability.get(PLAYER).equip("face", ItemStack.EMPTY);
        }
    }
}
