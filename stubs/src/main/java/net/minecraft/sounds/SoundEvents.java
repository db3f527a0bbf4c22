// Stand-in for Minecraft's sound events.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent ITEM_BREAK = new SoundEvent("entity.item.break");

    private SoundEvents() {}
}
