// Stand-in for Create's contraption entity: each tick runs the movement behaviour of every block it carries.
package com.simibubi.create.content.contraptions;

import java.util.HashMap;
import java.util.Map;

import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;
import net.minecraft.world.phys.Vec3;

public class AbstractContraptionEntity extends Entity {
    protected final Contraption contraption;
    private final Map<BlockPos, MovementContext> contexts = new HashMap<>();

    public AbstractContraptionEntity(Level level, Contraption contraption) {
        super(level);
        this.contraption = contraption;
    }

    @Override
    public void tick() {
        for (Map.Entry<BlockPos, StructureBlockInfo> e : contraption.getBlocks().entrySet()) {
            MovementBehaviour behaviour = MovementBehaviour.REGISTRY.get(e.getValue().state().getBlock());
            if (behaviour == null) continue;
            MovementContext context = contexts.computeIfAbsent(e.getKey(), p -> new MovementContext(level(), e.getValue(), contraption));
            BlockPos local = e.getKey();
            context.world = level();
            // The position is offset without rotation, unlike Create, which rotates local
            // positions into world space.
            context.position = new Vec3(getX() + local.getX() + 0.5, getY() + local.getY() + 0.5, getZ() + local.getZ() + 0.5);
            behaviour.tick(context);
        }
    }
}
