/*
 * Makes the scrubber a Create kinetic pillar that turns about its AXIS state, with a shaft on each
 * of the two faces along that axis, and ties it to its block entity type. Player clicks act on the
 * block entity that brain() returns. A fresh cartridge in hand goes into brain()'s filter slot. An
 * empty hand pulls out the spent cartridge if there is one, and otherwise the filter.
 */
package dev.landarel.smog;

import com.simibubi.create.content.kinetics.base.RotatedPillarKineticBlock;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The air scrubber: a kinetic pillar with a shaft on both faces along its axis. Right-clicks on any
 * panel member act on the panel's controller.
 */
public class ScrubberBlock extends RotatedPillarKineticBlock implements IBE<ScrubberBlockEntity> {
    public ScrubberBlock(Properties properties) {
        super(properties);
    }

    @Override
    public Direction.Axis getRotationAxis(BlockState state) {
        return state.getValue(AXIS);
    }

    /**
     * True only for the two faces on the axis, e.g. UP and DOWN when AXIS is Y; the side faces
     * take no shaft.
     */
    @Override
    public boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face) {
        return face.getAxis() == state.getValue(AXIS);
    }

    @Override
    public Class<ScrubberBlockEntity> getBlockEntityClass() {
        return ScrubberBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends ScrubberBlockEntity> getBlockEntityType() {
        return SmogRegistry.SCRUBBER_BE.get();
    }

    /** A fresh cartridge in hand goes, one item, into an empty filter slot. */
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        // An empty hand is passed on to useWithoutItem, which does the taking out.
        if (stack.isEmpty()) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        // Any other item, a missing block entity or an occupied filter slot skips the default
        // interaction, so clicking with the wrong item never pulls a cartridge out.
        if (!SmogRegistry.isFresh(stack) || !(level.getBlockEntity(pos) instanceof ScrubberBlockEntity be)
                || !be.brain().filter().isEmpty())
            return ItemInteractionResult.SKIP_DEFAULT_BLOCK_INTERACTION;
        // Copies before shrinking: with a stack of one, shrinking first would leave only an empty
        // stack to copy from.
        be.brain().putFilter(stack.copyWithCount(1));
        stack.shrink(1);
        return ItemInteractionResult.SUCCESS;
    }

    /** With an empty hand the spent cartridge comes out, else the filter, into the hand. */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hit) {
        if (!(level.getBlockEntity(pos) instanceof ScrubberBlockEntity be)) return InteractionResult.PASS;
        ScrubberBlockEntity brain = be.brain();
        // The spent slot comes first, so while a clogged cartridge is waiting it takes a second
        // click to reach the filter.
        ItemStack taken = brain.spent().isEmpty() ? brain.takeFilter() : brain.takeSpent();
        // With both slots empty the click stays unhandled.
        if (taken.isEmpty()) return InteractionResult.PASS;
        player.setItemInHand(InteractionHand.MAIN_HAND, taken);
        return InteractionResult.SUCCESS;
    }
}
