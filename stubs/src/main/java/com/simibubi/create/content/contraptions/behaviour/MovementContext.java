// Stand-in for Create's movement context: one moving block's world, position and carried data.
package com.simibubi.create.content.contraptions.behaviour;

import com.simibubi.create.content.contraptions.Contraption;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;
import net.minecraft.world.phys.Vec3;

public class MovementContext {
    public Level world;
    public Vec3 position;
    public boolean disabled;
    public CompoundTag blockEntityData;
    public Contraption contraption;
    public BlockPos localPos;
    public BlockState state;

    public MovementContext(Level world, StructureBlockInfo info, Contraption contraption) {
        this.world = world;
        this.state = info.state();
        this.blockEntityData = info.nbt();
        this.contraption = contraption;
        this.localPos = info.pos();
    }
}
