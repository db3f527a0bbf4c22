package dev.landarel.smog.engine;

import dev.landarel.smog.Tier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * A pollution backend. Callers reach the current one through Engines.get(), never by creating it
 * directly.
 */
public interface PollutionEngine {

    String name();

    /** Does this engine simulate pollution itself, or read another mod's? */
    boolean simulates();

    /** Current pollution at a position. */
    float raw(ServerLevel level, BlockPos pos);

    /** 0..1 scalar severity, derived from raw. */
    float severity(float raw);

    /** Discrete band for a position. */
    Tier tier(ServerLevel level, BlockPos pos, float raw);

    /**
     * Remove up to {@code budget} units near {@code pos}. Returns the amount
     * actually removed.
     */
    float clean(ServerLevel level, BlockPos pos, float budget, boolean advanced);

    /**
     * Ventilation: pull gas out of the air around {@code source} and spread
     * what is drained from its chunk. {@code height} enlarges the area drawn
     * in. Only engines that model gas implement this.
     */
    default float vent(ServerLevel level, BlockPos source, int height, float strength) {
        // Zero means nothing was caught or moved.
        return 0f;
    }

    /**
     * Clear pollution from a single entity — the exposure its breathing has
     * accumulated. Only engines that model living exposure implement this.
     */
    default float relieve(ServerLevel level, LivingEntity entity, float budget) {
        // Zero means nothing was removed.
        return 0f;
    }

    /** Multiplier applied to cleaner budgets. */
    default float budgetScale() {
        // Cleaner budgets are multiplied by this value before being passed to clean().
        return 1f;
    }

    /** What a probe should say about this position, if the engine can see more
     *  than a number. */
    default Component diagnose(ServerLevel level, Entity viewer) {
        return null;
    }

    /** Whether the engine accepts direct chunk writes. */
    default boolean editable() {
        // Engines that return false ignore set and add.
        return false;
    }

    /** Write an absolute amount into the chunk. No-op unless editable(). */
    default void set(ServerLevel level, BlockPos pos, float value) {
    }

    /** Adjust the chunk's pollution by {@code amount}. No-op unless editable(). */
    default void add(ServerLevel level, BlockPos pos, float amount) {
    }
}
