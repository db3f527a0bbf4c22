/*
 * Maps a pollution value to one of five ordered levels, whose chat colour styles both the
 * translated label and the RGB value.
 */
package dev.landarel.smog;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

/** Classifies pollution into a readable level with a display colour. Thresholds are configurable. */
public enum Tier {
    CLEAN(ChatFormatting.GREEN),
    LIGHT(ChatFormatting.YELLOW),
    MODERATE(ChatFormatting.GOLD),
    HEAVY(ChatFormatting.RED),
    TOXIC(ChatFormatting.DARK_PURPLE);

    private final ChatFormatting color;

    Tier(ChatFormatting color) {
        this.color = color;
    }

    public int rgb() {
        Integer c = color.getColor();
        // getColor returns null for formatting codes that have no colour, so white is the
        // fallback.
        return c == null ? 0xFFFFFF : c;
    }

    public Component text() {
        return Component.translatable("pollution.smog.level." + name().toLowerCase(Locale.ROOT)).withStyle(color);
    }

    public static Tier of(float value) {
        // The highest threshold is checked first. With light 10, moderate 50, heavy 100 and toxic
        // 200, a value of 60 gives MODERATE. Anything below light, including NaN, is CLEAN.
        if (value >= Config.T_TOXIC.get()) return TOXIC;
        if (value >= Config.T_HEAVY.get()) return HEAVY;
        if (value >= Config.T_MODERATE.get()) return MODERATE;
        if (value >= Config.T_LIGHT.get()) return LIGHT;
        return CLEAN;
    }
}
