package dev.landarel.smog;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A chimney segment. Stacked above a source the column diverts part of its output, and its bottom
 * block vents the source through the active engine.
 */
public class FlueBlock extends Block implements EntityBlock {

  public static final TagKey<Block> FLUE_TAG = TagKey.create(Registries.BLOCK, CreateSmog.id("flues"));

  public FlueBlock(Properties properties) {
    super(properties);
  }

  /** Flue blocks standing directly above pos, unbroken, followed up at most maxHeight blocks. */
  public static int columnAbove(Level level, BlockPos pos) {
    // Read on every call, so a changed config height applies at the next check.
    int max = Config.FLUE_MAX_HEIGHT.get();
    int height = 0;
    while (height < max && level.getBlockState(pos.above(height + 1)).is(FLUE_TAG)) height++;
    return height;
  }

  @Override
  public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
    return new FlueBlockEntity(pos, state);
  }

  @Override
  public <T extends BlockEntity> BlockEntityTicker<T> getTicker(
      Level level, BlockState state, BlockEntityType<T> type) {
    // Only the flue block entity type gets a ticker. Any other type gets null and does not tick.
    return type == SmogRegistry.FLUE_BE.get()
        ? (l, pos, s, be) -> FlueBlockEntity.tick(l, pos, s, (FlueBlockEntity) be)
        : null;
  }
}
