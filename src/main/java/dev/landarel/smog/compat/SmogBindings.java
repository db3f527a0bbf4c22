/*
 * A static facade that scripts call to read and change pollution. Every call goes to whatever
 * engine Engines.get() holds at that moment. On a non-server level, calls change nothing and
 * return neutral values (zero, or the "clean" tier name), so client-side calls never reach engine
 * state.
 */
package dev.landarel.smog.compat;

import dev.landarel.smog.Tier;
import dev.landarel.smog.engine.Engines;
import dev.landarel.smog.engine.PollutionEngine;

import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public final class SmogBindings {

    private SmogBindings() {
    }

    public static String engine() {
        return Engines.get().name();
    }

    public static boolean simulating() {
        return Engines.get().simulates();
    }

    public static float get(Level level, BlockPos pos) {
        // Both engines floor the raw value at zero, so scripts never see a negative reading.
        return level instanceof ServerLevel s ? Engines.get().raw(s, pos) : 0f;
    }

    public static String tier(Level level, BlockPos pos) {
        if (level instanceof ServerLevel s) {
            PollutionEngine engine = Engines.get();
            // The engine is fetched once so that raw and tier come from the same instance. Tier
            // names are lower-cased with the root locale, so scripts get identical strings under
            // any system locale.
            return engine.tier(s, pos, engine.raw(s, pos)).name().toLowerCase(Locale.ROOT);
        }
        return Tier.CLEAN.name().toLowerCase(Locale.ROOT);
    }

    public static void add(Level level, BlockPos pos, float amount) {
        if (level instanceof ServerLevel s) Engines.get().add(s, pos, amount);
    }

    public static void set(Level level, BlockPos pos, float amount) {
        if (level instanceof ServerLevel s) Engines.get().set(s, pos, amount);
    }

    public static float clean(Level level, BlockPos pos, float budget) {
        // Always requests basic cleaning (advanced is false) and returns the amount the engine
        // reports as removed, which may be less than the budget.
        return level instanceof ServerLevel s ? Engines.get().clean(s, pos, budget, false) : 0f;
    }

    public static float relieve(LivingEntity entity, float budget) {
        return entity.level() instanceof ServerLevel s ? Engines.get().relieve(s, entity, budget) : 0f;
    }
}
