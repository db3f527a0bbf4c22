// Stand-in for Minecraft's item, with the NeoForge extension hooks the mod overrides.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
    static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final int maxStackSize;
    private final int maxDamage;

    public Item(Properties properties) {
        maxStackSize = properties.maxStackSize;
        maxDamage = properties.maxDamage;
    }

    public static Item byBlock(Block block) { return BY_BLOCK.getOrDefault(block, Items.AIR); }

    public int getDefaultMaxStackSize() { return maxStackSize; }

    public int getMaxDamage() { return maxDamage; }

    public boolean isBarVisible(ItemStack stack) { return stack.getDamageValue() > 0; }

    public int getBarWidth(ItemStack stack) { return Math.round(13f - stack.getDamageValue() * 13f / maxDamage); }

    /**
     * Always green in this stub, while Minecraft shifts the bar's hue from green toward red as
     * damage grows.
     */
    public int getBarColor(ItemStack stack) { return 0x55FF55; }

    public int getBurnTime(ItemStack stack, RecipeType<?> recipeType) { return 0; }

    public EquipmentSlot getEquipmentSlot(ItemStack stack) { return null; }

    public boolean canBeHurtBy(ItemStack stack, DamageSource source) { return true; }

    @Override
    public Item asItem() { return this; }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;

        public Properties stacksTo(int size) {
            maxStackSize = size;
            return this;
        }

        public Properties durability(int damage) {
            maxDamage = damage;
            maxStackSize = 1;
            return this;
        }
    }
}
