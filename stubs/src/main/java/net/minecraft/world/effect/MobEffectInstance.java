// Stand-in for Minecraft's applied status effect.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffectInstance {
    private final Holder<MobEffect> effect;

    /**
     * Only the effect is kept; duration, amplifier and the flags are dropped.
     */
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
    }

    public Holder<MobEffect> getEffect() { return effect; }
}
