package dev.landarel.smog;

import dev.landarel.smog.engine.Engines;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Once a second, the bottom block of a flue column measures how high the
 * column reaches and asks the active engine to vent the source below it.
 */
public class FlueBlockEntity extends BlockEntity {

  private int cooldown;

  public FlueBlockEntity(BlockPos pos, BlockState state) {
    super(SmogRegistry.FLUE_BE.get(), pos, state);
  }

  public static void tick(Level level, BlockPos pos, BlockState state, FlueBlockEntity be) {
    if (!(level instanceof ServerLevel server)) return;

    // The cooldown starts at 0, so the first tick acts at once and then every 20 ticks, once a
    // second.
    if (--be.cooldown > 0) return;
    be.cooldown = 20;

    // Only the bottom of the column acts for it, and only when there is a source to take from
    BlockPos source = pos.below();
    // A flue beneath this one means this is not the bottom, so only the lowest block vents for the
    // column.
    if (level.getBlockState(source).is(FlueBlock.FLUE_TAG)) return;
    if (level.getBlockEntity(source) == null) return;

    // Counts this block plus the flues stacked above it.
    int height = 1 + FlueBlock.columnAbove(level, pos);

    // A tall stack draws out a larger share of what is around the source
    float strength =
        Math.min(
            Config.FLUE_MAX_DIVERT.get().floatValue(),
            height * Config.FLUE_PER_BLOCK.get().floatValue());

    float vented = Engines.get().vent(server, source, height, strength);

    // Smoke shows only when something was actually vented.
    if (vented > 0) {
      server.sendParticles(
          ParticleTypes.CAMPFIRE_COSY_SMOKE,
          pos.getX() + 0.5,
          pos.getY() + 1.1,
          pos.getZ() + 0.5,
          3,
          0.15,
          0.05,
          0.15,
          0.02);
    }
  }
}
