// Stand-in for Minecraft's furnace: a block entity and a lit flag, nothing cooked.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class FurnaceBlock extends Block implements EntityBlock {
    public FurnaceBlock(Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(BlockStateProperties.LIT, false));
    }

    /**
     * Only the lit property is defined here, while Minecraft's furnace also has a facing.
     */
    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder builder) { builder.add(BlockStateProperties.LIT); }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new BlockEntity(BlockEntityType.FURNACE, pos, state); }
}
