/*
 * Checks the air scrubber under the built-in engine. It covers the cleaning budget from shaft
 * speed, water and neighbouring chunks, filter wear and clogging, and the stress limit. It also
 * covers hand, chute and pipe access through panel members, panel size and its advancement, which
 * block controls a panel and whether a saved member keeps its role, and scrubbers on a moving
 * contraption. Most tests stretch the simulation interval to 1200 ticks, so only the scrubber
 * changes the chunk values the assertions read. Chunk values are set directly with
 * NativeEngine.set and read back with pollution(x, z).
 */
package dev.landarel.smog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.Contraption;

import dev.landarel.smog.engine.NativeEngine;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.junit.jupiter.api.Test;

class ScrubberTest extends TestHost {
    /**
     * The unchecked cast fails the test if another block entity stands there; an empty position
     * gives null.
     */
    private static ScrubberBlockEntity be(int x, int y, int z) {
        return (ScrubberBlockEntity) LEVEL.getBlockEntity(new BlockPos(x, y, z));
    }

    private static int wear(ItemStack stack) {
        return FilterCartridgeItem.wearOf(stack);
    }

    @Test
    void airScrubber() {
        config("simulation.tickInterval", "1200"); // no simulation step in between
        place(2, 5, 2, "smog:air_scrubber");
        run("item mainhand smog:filter_cartridge");
        // Uses the held cartridge on the scrubber, which loads it.
        run("use 2 5 2");
        run("speed 2 5 2 64");
        run("smog set 1000");
        run("tick 20");
        // 24 × clamp(64 / 64) = 24, its own chunk pays half
        assertEquals(988, pollution(0, 0), 1e-3);
        // Wear equals the 12 units cleaned.
        assertEquals(12, wear(be(2, 5, 2).filter()));
        String goggles = run("goggles 2 5 2");
        // The goggles still read 1000 and 100% left: 12 of 24000 rounds away in 100 − 12 × 100 /
        // 24000.
        assertTrue(goggles.contains("Air: 1000 Light") && goggles.contains("Filter: 100% left"), goggles);
    }

    @Test
    void budgetFollowsSpeedWaterAndNeighbours() {
        config("simulation.tickInterval", "1200");
        place(8, 5, 8, "smog:air_scrubber");
        ScrubberBlockEntity be = be(8, 5, 8);
        be.putFilter(new ItemStack(SmogRegistry.FILTER.get()));
        NativeEngine.set(chunk(0, 0), 5000);
        NativeEngine.set(chunk(1, 0), 1000);
        run("speed 8 5 8 0.5");
        run("tick 1");
        // At speed 0.5 the first tick cleans nothing.
        assertEquals(5000, pollution(0, 0), 1e-3);
        run("speed 8 5 8 512");
        run("tick 20");
        // 24 × clamp(512 / 64, 0, 4) = 96: own chunk 48, a side chunk 96 × 0.5 / 4 = 12
        assertEquals(4952, pollution(0, 0), 1e-3);
        assertEquals(988, pollution(1, 0), 1e-3);
        // Wear is the 60 units cleaned in total, 48 + 12.
        assertEquals(60, wear(be.filter()));
        NativeEngine.set(chunk(1, 0), 1);
        // 6 mB of water; each wet step uses 4 mB, as the next two steps show.
        run("fill 8 5 8 water 6");
        run("speed 8 5 8 64");
        run("tick 20");
        // wet: 24 × 1.6 = 38.4: own 19.2, side min(1, 4.8); worn ceil(20.2 / 1.6) = 13
        assertEquals(4932.8, pollution(0, 0), 1e-2);
        // Wear is now 60 + 13, and 2 mB of water are left.
        assertEquals(73, wear(be.filter()));
        run("tick 20");
        // 2 mB left, under 4: dry, own 12
        assertEquals(4920.8, pollution(0, 0), 1e-2);
        // Dry wear is the 12 cleaned; the side chunk was emptied by the wet step.
        assertEquals(85, wear(be.filter()));
    }

    @Test
    void stopsWithoutCartridgeOrWhenOverStressed() {
        config("simulation.tickInterval", "1200");
        place(8, 5, 8, "smog:air_scrubber");
        NativeEngine.set(chunk(0, 0), 1000);
        run("speed 8 5 8 64"); // placed on a turning shaft
        run("tick 20");
        // With no cartridge the chunk stays at 1000, even though the shaft turns.
        assertEquals(1000, pollution(0, 0), 1e-3);
        ScrubberBlockEntity be = be(8, 5, 8);
        be.putFilter(new ItemStack(SmogRegistry.FILTER.get()));
        // Capacity one below the scrubber's stress stops it; exactly 512 lets it run.
        be.getOrCreateNetwork().capacity = 511; // stress 8 × 64 = 512
        run("tick 20");
        assertEquals(1000, pollution(0, 0), 1e-3, "over-stressed");
        be.getOrCreateNetwork().capacity = 512;
        run("tick 20");
        // Back to the normal 12 from its own chunk.
        assertEquals(988, pollution(0, 0), 1e-3);
    }

    @Test
    void cartridgeClogsIntoItsSpentForm() {
        config("scrubber.cartridgeCapacity", "1");
        place(8, 5, 8, "smog:air_scrubber");
        ScrubberBlockEntity be = be(8, 5, 8);
        be.putFilter(new ItemStack(SmogRegistry.BRASS_FILTER.get()));
        NativeEngine.set(chunk(0, 0), 1000);
        run("speed 8 5 8 256");
        // Speed 256 gives a budget of 96, and 48 of it comes from its own chunk in a single tick.
        run("tick 1");
        // 48 worn ≥ 1 × 4: moves to the empty spent slot
        assertTrue(be.filter().isEmpty());
        assertTrue(be.spent().is(SmogRegistry.CLOGGED_BRASS_FILTER.get()));
        // A second cartridge goes into the freed filter slot while the spent slot still holds the
        // brass one.
        be.putFilter(new ItemStack(SmogRegistry.PRECISION_FILTER.get()));
        run("tick 20");
        // 48 ≥ 1 × 16 with the spent slot full: stays in the filter slot
        assertTrue(be.filter().is(SmogRegistry.CLOGGED_PRECISION_FILTER.get()));
        assertTrue(be.spent().is(SmogRegistry.CLOGGED_BRASS_FILTER.get()));
    }

    @Test
    void handsChutesAndPipesReachTheController() {
        place(8, 5, 8, "smog:air_scrubber");
        BlockPos member = place(8, 5, 9, "smog:air_scrubber");
        run("tick 1");
        ScrubberBlockEntity brain = be(8, 5, 8);
        run("item mainhand smog:filter_cartridge 2");
        // Two cartridges in hand, used on the member: one goes to the controller's filter and one
        // stays in the hand.
        assertTrue(run("use 8 5 9").contains("Main hand: 1 smog:filter_cartridge"));
        assertEquals(1, brain.filter().getCount());
        // The filter slot is full, so the second use leaves the hand as it was.
        assertTrue(run("use 8 5 9").contains("Main hand: 1 smog:filter_cartridge"));
        ((ItemStackHandler) brain.inventory()).setStackInSlot(1, new ItemStack(SmogRegistry.CLOGGED_FILTER.get()));
        run("item mainhand minecraft:air");
        // Slot 1 is the spent slot; an empty hand takes the clogged cartridge first and the filter
        // on the next use.
        assertTrue(run("use 8 5 9").contains("Main hand: 1 smog:clogged_filter_cartridge"));
        run("item mainhand minecraft:air");
        assertTrue(run("use 8 5 9").contains("Main hand: 1 smog:filter_cartridge"));
        assertTrue(brain.filter().isEmpty());
        IItemHandler items = LEVEL.getCapability(Capabilities.ItemHandler.BLOCK, member, null);
        // Through the member's item handler, slot 0 refuses clogged cartridges and slot 1 refuses
        // fresh ones; each insert returns what it could not take.
        assertEquals(1, items.insertItem(0, new ItemStack(SmogRegistry.CLOGGED_FILTER.get()), false).getCount());
        assertEquals(1, items.insertItem(1, new ItemStack(SmogRegistry.FILTER.get()), false).getCount());
        assertTrue(items.insertItem(0, new ItemStack(SmogRegistry.FILTER.get()), false).isEmpty());
        ((ItemStackHandler) brain.inventory()).setStackInSlot(1, new ItemStack(SmogRegistry.CLOGGED_FILTER.get()));
        // The filter slot gives nothing back; only the spent slot can be extracted.
        assertTrue(items.extractItem(0, 1, false).isEmpty());
        assertTrue(items.extractItem(1, 1, false).is(SmogRegistry.CLOGGED_FILTER.get()));
        assertTrue(brain.filter().is(SmogRegistry.FILTER.get()));
        // Water piped into the member reaches the controller's tank.
        run("fill 8 5 9 water 100");
        assertEquals(100, brain.tank().drain(1000, IFluidHandler.FluidAction.SIMULATE).getAmount());
    }

    @Test
    void panel() {
        config("simulation.tickInterval", "1200", "panel.efficiencyPerMember", "0.5");
        run("tp -30 4 -30");
        for (int x = 0; x < 5; x++) for (int z = 0; z < 5; z++) place(x, 10, z, "smog:air_scrubber");
        // With the player at (-30, -30), the finished panel earns no advancement.
        assertFalse(run("tick 1").contains("Clear Skies"), "out of the 24-block reach");
        run("setblock 4 10 4 minecraft:air");
        run("tick 20");
        run("tp 8.5 4 8.5");
        // Rebuilding the last block with the player nearby completes the panel within reach.
        place(4, 10, 4, "smog:air_scrubber");
        assertTrue(run("tick 20").contains("Dev has made the advancement [Clear Skies]"));
        ScrubberBlockEntity brain = be(0, 10, 0);
        // The 5 × 5 grid counts as one panel of 25, which is advanced.
        assertEquals(25, brain.members());
        assertTrue(brain.isAdvanced());
        brain.putFilter(new ItemStack(SmogRegistry.FILTER.get()));
        run("speed 0 10 0 64");
        NativeEngine.set(chunk(1, 1), 100);
        run("tick 20");
        // 24 × 25 members × 0.5 = 300; a diagonal chunk pays 300 × 0.5 / 24 = 6.25
        assertEquals(93.75, pollution(1, 1), 1e-3);
    }

    @Test
    void panelJoinsAcrossItsAxisAndLoadsTheController() {
        place(8, 5, 8, "smog:air_scrubber");
        place(8, 5, 9, "smog:air_scrubber");
        place(8, 6, 8, "smog:air_scrubber");
        place(7, 5, 8, "smog:air_scrubber[axis=x]");
        run("tick 1");
        ScrubberBlockEntity brain = be(8, 5, 8), member = be(8, 5, 9);
        // Only the z neighbour joins; the block above on the Y axis and the X-axis block each stay
        // alone.
        assertEquals(2, brain.members());
        assertSame(brain, member.brain());
        assertFalse(member.isController());
        assertEquals(1, be(8, 6, 8).members());
        assertEquals(1, be(7, 5, 8).members());
        run("speed 8 5 8 64");
        run("speed 8 5 9 64");
        // The controller carries the whole panel's stress and the member carries none.
        assertEquals(16f, brain.getOrCreateNetwork().members.get(brain)); // 8 × 2 members
        assertEquals(0f, member.getOrCreateNetwork().members.get(member));
        ScrubberBlockEntity reloaded = new ScrubberBlockEntity(SmogRegistry.SCRUBBER_BE.get(), member.getBlockPos(), member.getBlockState());
        reloaded.loadWithComponents(member.saveWithoutMetadata(LEVEL.registryAccess()), LEVEL.registryAccess());
        assertFalse(reloaded.isController(), "a saved member loads as a member");
        run("setblock 8 5 9 minecraft:air");
        run("tick 20");
        // With the member gone, the controller's stress drops to one scrubber's 8.
        assertEquals(8f, brain.getOrCreateNetwork().members.get(brain));
    }

    @Test
    void scrubberOnAContraption() {
        config("simulation.tickInterval", "1200");
        Contraption contraption = new Contraption();
        for (int z = 0; z < 2; z++) {
            ItemStackHandler inventory = new ItemStackHandler(2);
            inventory.setStackInSlot(0, new ItemStack(SmogRegistry.FILTER.get()));
            CompoundTag data = new CompoundTag();
            data.put("Inv", inventory.serializeNBT(LEVEL.registryAccess()));
            BlockPos local = new BlockPos(0, 0, z);
            // Each contraption block stores an inventory under Inv, with a fresh cartridge in slot
            // 0.
            contraption.getBlocks().put(local, new StructureBlockInfo(local, SmogRegistry.SCRUBBER.get().defaultBlockState(), data));
        }
        AbstractContraptionEntity entity = new AbstractContraptionEntity(LEVEL, contraption);
        entity.setPos(8, 5, 8);
        NativeEngine.set(chunk(0, 0), 1000);
        LEVEL.addFreshEntity(entity);
        try {
            run("tick 20");
        } finally {
            entity.discard();
        }
        // 24 × 0.75 × 2 members = 36, own chunk 18; the member at z 1 does nothing
        assertEquals(982, pollution(0, 0), 1e-3);
        for (int z = 0; z < 2; z++) {
            ItemStackHandler inventory = new ItemStackHandler(2);
            inventory.deserializeNBT(LEVEL.registryAccess(), contraption.getBlocks().get(new BlockPos(0, 0, z)).nbt().getCompound("Inv"));
            // Only the scrubber at z 0 wears its cartridge, by the 18 it cleaned.
            assertEquals(z == 0 ? 18 : 0, wear(inventory.getStackInSlot(0)));
        }
    }
}
