package dev.landarel.smog;

import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;

import dev.landarel.smog.engine.Engines;
import dev.landarel.smog.engine.PollutionEngine;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * A scrubber riding on a contraption. Once a second the panel's controller cleans
 * the air around its current position at a fixed contraption rate, wearing down the
 * filter stored in the block entity data.
 */
public class ScrubberMovement implements MovementBehaviour {

    @Override
    public void tick(MovementContext context) {
        if (context.world == null || context.disabled) return;

        if (context.world.isClientSide) {
            if (context.world.random.nextFloat() < 0.15F)
                context.world.addParticle(ParticleTypes.CLOUD, context.position.x,
                        context.position.y + 0.6, context.position.z, 0, 0.03, 0);
            return;
        }

        // once a second is plenty for a mobile unit
        if (context.world.getGameTime() % 20 != 0 || !(context.world instanceof ServerLevel level)) return;
        // only the panel's controller drives the engine
        Panel panel = panelOf(context);
        if (!panel.controller) return;

        // the filter lives in the block entity data carried by the contraption
        CompoundTag data = context.blockEntityData;
        if (data == null || !data.contains("Inv")) return;

        // A fresh handler is built from the saved data each time; changes persist only through the
        // write back to the data at the end.
        ItemStackHandler inventory = new ItemStackHandler(2);
        inventory.deserializeNBT(level.registryAccess(), data.getCompound("Inv"));
        ItemStack filter = inventory.getStackInSlot(0);
        if (!SmogRegistry.isFresh(filter)) return;

        PollutionEngine engine = Engines.get();
        // No shaft speed or water applies here; the contraption rate stands in for the speed
        // factor.
        float budget = Config.SCRUBBER_RATE.get().floatValue() * Config.CONTRAPTION_RATE.get().floatValue()
                * engine.budgetScale() * panel.members
                * Config.PANEL_EFFICIENCY.get().floatValue();

        // a large enough panel counts as an advanced array
        boolean advancedArray = panel.members >= Config.ADVANCED_MIN_MEMBERS.get();
        float removed = engine.clean(level, BlockPos.containing(context.position), budget, advancedArray);
        // Nothing removed means no wear and no rewrite of the data.
        if (removed <= 0) return;

        // Wear is rounded up, so any positive removal costs at least one point.
        FilterCartridgeItem.setWear(filter, FilterCartridgeItem.wearOf(filter) + Mth.ceil(removed));
        if (FilterCartridgeItem.wearOf(filter) >= SmogRegistry.capacityOf(filter)) {
            if (inventory.getStackInSlot(1).isEmpty()) {
                inventory.setStackInSlot(1, SmogRegistry.spentForm(filter));
                inventory.setStackInSlot(0, ItemStack.EMPTY);
            } else {
                inventory.setStackInSlot(0, SmogRegistry.spentForm(filter)); // stays in the filter slot while the spent slot is occupied
            }
        }
        data.put("Inv", inventory.serializeNBT(level.registryAccess()));
    }

    /** A contraption panel's size and whether this scrubber is its controller. */
    private record Panel(int members, boolean controller) {}

    /** Flood the scrubbers adjacent to this one within the assembled contraption. */
    private static Panel panelOf(MovementContext context) {
        Map<BlockPos, StructureTemplate.StructureBlockInfo> structure =
                context.contraption == null ? null : context.contraption.getBlocks();
        if (structure == null || context.localPos == null)
            return new Panel(1, true); // without contraption geometry it acts alone

        Direction.Axis axis = context.state.getValue(ScrubberBlock.AXIS);
        int limit = Config.MAX_PANEL_MEMBERS.get();
        Set<BlockPos> seen = new HashSet<>();
        Deque<BlockPos> queue = new ArrayDeque<>();
        seen.add(context.localPos);
        queue.add(context.localPos);
        // Same bounded flood as the stationary panel, over the contraption's stored blocks in
        // local coordinates rather than the world.
        while (!queue.isEmpty() && seen.size() < limit) {
            BlockPos at = queue.poll();
            for (var d : Direction.values()) {
                if (d.getAxis() == axis) continue;
                BlockPos next = at.relative(d);
                if (seen.contains(next)) continue;
                StructureTemplate.StructureBlockInfo info = structure.get(next);
                if (info == null) continue;
                BlockState state = info.state();
                if (state.is(SmogRegistry.SCRUBBER.get()) && state.getValue(ScrubberBlock.AXIS) == axis) {
                    seen.add(next);
                    queue.add(next);
                    if (seen.size() >= limit) break;
                }
            }
        }
        // the controller is the lexicographically smallest local position, as on a stationary panel
        BlockPos controller = context.localPos;
        for (BlockPos p : seen) if (p.getX() < controller.getX()
                || (p.getX() == controller.getX() && (p.getY() < controller.getY()
                || (p.getY() == controller.getY() && p.getZ() < controller.getZ())))) controller = p;
        return new Panel(seen.size(), controller.equals(context.localPos));
    }
}
