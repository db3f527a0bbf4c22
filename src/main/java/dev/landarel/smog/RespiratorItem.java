package dev.landarel.smog;

import dev.landarel.smog.engine.Engines;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * The respirator - a durable piece of head gear that relieves the local toxin load
 * while worn, and only takes wear while the air is actually dirty.
 *
 * It counts when worn in the head slot or in the accessory slot exposed by
 * {@link SmogCompat#accessory}; {@code worn} checks both, and {@code protects} and
 * {@code breathe} use it.
 */
public class RespiratorItem extends Item {
    public RespiratorItem() {
        // Single stack with 512 durability; wear is applied by breathe, not by damage.
        super(new Item.Properties().stacksTo(1).durability(512));
    }

    @Override
    public EquipmentSlot getEquipmentSlot(ItemStack stack) {
        return EquipmentSlot.HEAD;
    }

    /** No damage source ever hurts a respirator. */
    @Override
    public boolean canBeHurtBy(ItemStack stack, DamageSource damageSource) {
        return false;
    }

    /** The mask actually protecting this entity, or {@link ItemStack#EMPTY}. */
    public static ItemStack worn(LivingEntity entity) {
        ItemStack head = entity.getItemBySlot(EquipmentSlot.HEAD);
        // A stack counts only while its damage is below max minus one, so a mask is never broken
        // by wear here; at max 512 it stops counting at damage 511.
        if (head.getItem() instanceof RespiratorItem && head.getDamageValue() < head.getMaxDamage() - 1) {
            return head;
        }
        // The head slot wins when both slots hold a working mask, so only that one wears.
        ItemStack accessory = SmogCompat.accessory(entity);
        if (accessory.getItem() instanceof RespiratorItem && accessory.getDamageValue() < accessory.getMaxDamage() - 1) {
            return accessory;
        }
        return ItemStack.EMPTY;                              // a mask on its last point of durability no longer counts
    }

    /** Whether any working respirator is worn. */
    public static boolean protects(LivingEntity entity) {
        return !worn(entity).isEmpty();
    }

    /**
     * Relieve the local toxin load and wear the mask down - but only in dirty air,
     * so a clean breath costs nothing.
     */
    public static void breathe(ServerLevel level, LivingEntity entity) {
        ItemStack mask = worn(entity);
        if (mask.isEmpty()) return;
        BlockPos at = entity.blockPosition();
        float relieved = Engines.get().relieve(level, entity, Config.RESPIRATOR_RELIEF.get());
        // the mask wears when it relieved something or when the air is at least moderately polluted
        boolean dirty = relieved > 0
                || Engines.get().tier(level, at, Engines.get().raw(level, at)).ordinal() >= Tier.MODERATE.ordinal();
        if (!dirty) return;
        mask.setDamageValue(mask.getDamageValue() + 1);
        // The break sound plays once the mask reaches its last counting point, which is also when
        // worn stops returning it.
        if (mask.getDamageValue() >= mask.getMaxDamage() - 1 && entity instanceof Player player) {
            level.playSound(null, player.blockPosition(), SoundEvents.ITEM_BREAK, player.getSoundSource(), 0.7F, 1.4F);
        }
    }
}
