package dev.landarel.smog;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import dev.landarel.smog.engine.Engines;
import dev.landarel.smog.engine.PollutionEngine;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * A scrubber with kinetic power flowing through it.
 *
 * Its throughput scales with shaft speed, panel size and an optional water boost;
 * what it can remove is decided by the active {@link PollutionEngine}.
 */
public class ScrubberBlockEntity extends KineticBlockEntity {
    private final Inventory inventory = new Inventory();
    /** Optional water tank that boosts throughput. */
    private final FluidTank tank = new FluidTank(1000, s -> s.getFluid() == Fluids.WATER);
    private float reading;          // raw local pollution at the last controller poll
    private int readingCooldown;
    private boolean running;        // currently cleaning; drives the client particles
    private boolean advanced;       // panel is large enough to count as an advanced array
    private int tier;               // cached local tier ordinal, synced for the tooltip
    private int members = 1;        // size of this scrubber's panel
    private BlockPos controller = worldPosition;

    public ScrubberBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
        setLazyTickRate(20);        // one controller poll per second
    }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {}

    /** Only the controller carries the stress load, scaled by the panel's size. */
    @Override
    public float calculateStressApplied() {
        float impact = isController() ? Config.SCRUBBER_STRESS.get().floatValue() * members : 0;
        this.lastStressApplied = impact;
        return impact;
    }

    public boolean isAdvanced() {
        return advanced;
    }

    // -- the panel: scrubbers joined edge-to-edge act as one multi-block machine --

    /**
     * Flood out to scrubbers with the same axis in the four directions perpendicular to
     * that axis, up to the configured limit. The lexicographically smallest position
     * becomes the controller.
     */
    private void scanPanel() {
        // Reset first, so a lone scrubber or a missing level yields a panel of one controlled by
        // itself.
        members = 1;
        controller = worldPosition;
        if (level == null) return;
        Direction.Axis axis = getBlockState().getValue(ScrubberBlock.AXIS);
        int limit = Config.MAX_PANEL_MEMBERS.get();
        Set<BlockPos> seen = new HashSet<>();
        Deque<BlockPos> queue = new ArrayDeque<>();
        seen.add(worldPosition);
        queue.add(worldPosition);
        // The limit caps the set size, so a panel larger than the limit is cut off wherever the
        // search order reaches it, and different members may then see different sets and elect
        // different controllers.
        while (!queue.isEmpty() && seen.size() < limit) {
            BlockPos at = queue.poll();
            for (Direction d : Direction.values()) {
                if (d.getAxis() == axis) continue;
                BlockPos next = at.relative(d);
                if (seen.contains(next)) continue;
                BlockState state = level.getBlockState(next);
                if (state.is(SmogRegistry.SCRUBBER.get()) && state.getValue(ScrubberBlock.AXIS) == axis) {
                    seen.add(next);
                    queue.add(next);
                    // Stops this direction loop at the cap; the outer loop then ends on its size
                    // check.
                    if (seen.size() >= limit) break;
                }
            }
        }
        members = seen.size();
        // lexicographic min, so every member of the same set elects the same controller
        for (BlockPos p : seen) if (p.getX() < controller.getX()
                || (p.getX() == controller.getX() && (p.getY() < controller.getY()
                || (p.getY() == controller.getY() && p.getZ() < controller.getZ())))) controller = p;
    }

    public boolean isController() {
        return worldPosition.equals(controller);
    }

    public int members() {
        return members;
    }

    /** The panel's controller, or this block entity if it is the controller or cannot be found. */
    public ScrubberBlockEntity brain() {
        // Falls back to itself when the stored controller position holds no scrubber, for example
        // after that block was removed.
        return level != null && !isController()
                && level.getBlockEntity(controller) instanceof ScrubberBlockEntity be ? be : this;
    }

    @Override
    public void lazyTick() {
        super.lazyTick();
        if (level == null || level.isClientSide) return;
        ServerLevel sl = (ServerLevel) level;
        PollutionEngine engine = Engines.get();
        boolean wasRunning = running;
        boolean wasAdvanced = advanced;
        float previous = reading;
        // set again below only if this poll actually cleaned something
        running = false;
        // the panel is rescanned on every poll
        int wasMembers = members;
        scanPanel();
        advanced = members >= Config.ADVANCED_MIN_MEMBERS.get();
        // Stress is pushed to the network only when the size changed, since the controller's load
        // is proportional to members; the advancement fires only on the transition into advanced.
        if (members != wasMembers) {
            if (hasNetwork()) getOrCreateNetwork().updateStressFor(this, calculateStressApplied());
            if (advanced && !wasAdvanced) awardArray(sl);
        }
        // Members do no cleaning and no reading; the poll stops here after the panel bookkeeping.
        if (!isController()) {
            // a member that stopped running tells the client
            if (wasRunning) { running = false; notifyUpdate(); }
            return;
        }
        // The cooldown of 2 makes the controller sample pollution every other poll, about every
        // two seconds.
        if (--readingCooldown <= 0) {
            readingCooldown = 2;
            reading = engine.raw(sl, worldPosition);
            tier = engine.tier(sl, worldPosition, reading).ordinal();
        }
        // needs a fresh filter and an unstressed network
        ItemStack filter = filter();
        if (SmogRegistry.isFresh(filter) && !isOverStressed()) {
            float speed = Math.abs(getSpeed());
            if (speed >= 1) {
                // throughput scales with shaft speed, capped at four times the base rate
                float budget = Config.SCRUBBER_RATE.get().floatValue() * Mth.clamp(speed / 64F, 0, 4)
                        * engine.budgetScale();
                // Members scale the budget linearly, so a 4-block panel at efficiency 0.8 cleans
                // 3.2 times one scrubber.
                budget *= members * Config.PANEL_EFFICIENCY.get().floatValue();
                boolean wet = drinkWater();
                if (wet) budget *= Config.WATER_BOOST.get().floatValue();
                float removed = engine.clean(sl, worldPosition, budget, advanced);
                if (removed > 0) {
                    running = true;
                    // with water the filter is only charged for the unboosted share
                    int spent = Mth.ceil(wet ? removed / Config.WATER_BOOST.get().floatValue() : removed);
                    FilterCartridgeItem.setWear(filter, FilterCartridgeItem.wearOf(filter) + spent);
                    setChanged();
                    // Checked after the wear is stored, so the clog sees the final total.
                    if (FilterCartridgeItem.wearOf(filter) >= SmogRegistry.capacityOf(filter)) clog(filter);
                }
            }
        }
        // only sync when something noticeably changed
        if (running != wasRunning || advanced != wasAdvanced || Math.abs(previous - reading) > reading * 0.05F + 5)
            notifyUpdate();
    }

    /** Grants the "advanced" advancement to players within 24 blocks. */
    private void awardArray(ServerLevel level) {
        AdvancementHolder adv = level.getServer().getAdvancements().get(CreateSmog.id("advanced"));
        if (adv == null) return;
        for (ServerPlayer player : level.getEntitiesOfClass(ServerPlayer.class,
                new AABB(worldPosition).inflate(24)))
            player.getAdvancements().award(adv, "built");
    }

    /**
     * Drink one second's measure of water if the tank has it. With a non-positive cost,
     * any water in the tank counts without being drained.
     */
    private boolean drinkWater() {
        int cost = Config.WATER_PER_SECOND.get();
        if (cost <= 0) return tank.getFluidAmount() > 0;
        if (tank.getFluidAmount() < cost) return false;
        tank.drain(cost, IFluidHandler.FluidAction.EXECUTE);
        return true;
    }

    public IFluidHandler tank() {
        return tank;
    }

    /** The filter is used up: it turns into its spent form and the scrubber stops. */
    private void clog(ItemStack filter) {
        running = false;
        ItemStack spent = SmogRegistry.spentForm(filter);
        // The spent form moves to slot 1 only when that slot is empty; otherwise it replaces the
        // filter in slot 0 and, no longer fresh, stops further cleaning.
        if (spent().isEmpty()) {
            inventory.setStackInSlot(1, spent);
            inventory.setStackInSlot(0, ItemStack.EMPTY);
        } else {
            inventory.setStackInSlot(0, spent);   // stays in the filter slot while the spent slot is occupied
        }
    }

    @Override
    public void tick() {
        super.tick();
        // Particles are client-only and follow the synced running flag.
        if (level == null || !level.isClientSide || !running) return;
        Direction.Axis axis = getBlockState().getValue(ScrubberBlock.AXIS);
        // cloud puffs out of either face along the axis; three emitters on an advanced array
        int puffs = advanced ? 3 : 1;
        for (int i = 0; i < puffs; i++) {
            if (level.random.nextFloat() > 0.3F) continue;
            boolean toward = level.random.nextBoolean();
            // Positions run from -0.15 to 1.15 along the axis, just outside either face; u and v
            // stay within 0.2 to 0.8 across it.
            double along = toward ? 1.15 : -0.15;
            double u = 0.2 + level.random.nextDouble() * 0.6;
            double v = 0.2 + level.random.nextDouble() * 0.6;
            double drift = toward ? 0.05 : -0.05;   // drift away from the face it leaves
            level.addParticle(ParticleTypes.CLOUD,
                    worldPosition.getX() + (axis == Direction.Axis.X ? along : u),
                    worldPosition.getY() + (axis == Direction.Axis.Y ? along : axis == Direction.Axis.X ? u : v),
                    worldPosition.getZ() + (axis == Direction.Axis.Z ? along : v),
                    axis == Direction.Axis.X ? drift : 0, axis == Direction.Axis.Y ? drift : 0.01,
                    axis == Direction.Axis.Z ? drift : 0);
        }
        if (advanced && level.random.nextFloat() < 0.4F)
            level.addParticle(ParticleTypes.END_ROD, worldPosition.getX() + 0.5, worldPosition.getY() + 1.2,
                    worldPosition.getZ() + 0.5, (level.random.nextDouble() - 0.5) * 0.02, 0.35,
                    (level.random.nextDouble() - 0.5) * 0.02);
    }

    public IItemHandler inventory() {
        return inventory;
    }

    public ItemStack filter() {
        return inventory.getStackInSlot(0);
    }

    public ItemStack spent() {
        return inventory.getStackInSlot(1);
    }

    public void putFilter(ItemStack stack) {
        inventory.setStackInSlot(0, stack);
    }

    public ItemStack takeFilter() {
        ItemStack stack = filter();
        running = false;
        inventory.setStackInSlot(0, ItemStack.EMPTY);
        return stack;
    }

    public ItemStack takeSpent() {
        ItemStack stack = spent();
        inventory.setStackInSlot(1, ItemStack.EMPTY);
        return stack;
    }

    @Override
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.write(tag, registries, clientPacket);
        tag.put("Inv", inventory.serializeNBT(registries));
        tag.putFloat("Reading", reading);
        tag.putBoolean("Running", running);
        tag.putBoolean("Advanced", advanced);
        tag.putInt("Tier", tier);
        tag.putInt("Members", members);
        // Only the flag is saved, not the controller position; read restores controller just when
        // it is this block, and the next server poll rescans anyway.
        tag.putBoolean("Controller", isController());
        tag.put("Tank", tank.writeToNBT(registries, new CompoundTag()));
    }

    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.read(tag, registries, clientPacket);
        if (tag.contains("Inv")) inventory.deserializeNBT(registries, tag.getCompound("Inv"));
        reading = tag.getFloat("Reading");
        running = tag.getBoolean("Running");
        advanced = tag.getBoolean("Advanced");
        tier = tag.getInt("Tier");
        // At least one member, so older or empty data never reports an empty panel.
        members = Math.max(1, tag.getInt("Members"));
        controller = tag.getBoolean("Controller") ? worldPosition : BlockPos.ZERO;
        if (tag.contains("Tank")) tank.readFromNBT(registries, tag.getCompound("Tank"));
    }

    @Override
    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        super.addToGoggleTooltip(tooltip, isPlayerSneaking);
        tooltip.add(Component.literal(" ").append(Component
                .translatable(advanced ? "gui.smog.scrubber.title_advanced" : "gui.smog.scrubber.title")
                .withStyle(advanced ? ChatFormatting.AQUA : ChatFormatting.GRAY)));
        if (members > 1) {
            tooltip.add(Component.literal("     ").append(Component
                    .translatable("gui.smog.scrubber.panel", members).withStyle(ChatFormatting.GRAY)));
        }
        // non-controller members only show that they belong to a panel
        if (!isController()) {
            tooltip.add(Component.literal("     ").append(Component
                    .translatable("gui.smog.scrubber.member").withStyle(ChatFormatting.DARK_GRAY)));
            return true;
        }
        // uses the synced reading, since this also runs on the client
        tooltip.add(Component.literal("     ")
                .append(Component.translatable("gui.smog.scrubber.air",
                        Mth.floor(reading)).withStyle(ChatFormatting.GRAY))
                .append(Component.literal(" "))
                .append(Tier.values()[Mth.clamp(tier, 0,
                        Tier.values().length - 1)].text()));
        ItemStack filter = filter();
        if (filter.isEmpty()) {
            tooltip.add(Component.literal("     ")
                    .append(Component.translatable("gui.smog.scrubber.no_filter").withStyle(ChatFormatting.RED)));
        } else if (!SmogRegistry.isFresh(filter)) {
            tooltip.add(Component.literal("     ")
                    .append(Component.translatable("gui.smog.scrubber.clogged").withStyle(ChatFormatting.RED)));
        } else {
            int percent = FilterCartridgeItem.remainingPercent(filter);
            tooltip.add(Component.literal("     ")
                    .append(Component.translatable("gui.smog.scrubber.filter", percent)
                            .withStyle(percent > 25 ? ChatFormatting.GREEN : ChatFormatting.GOLD)));
        }
        return true;
    }

    private class Inventory extends ItemStackHandler {
        Inventory() {
            super(2);
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // Only fresh filters may be inserted, and only into slot 0; slot 1 accepts nothing
            // from outside.
            return slot == 0 && SmogRegistry.isFresh(stack);
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            // Only slot 1, the spent filter, can be extracted through the handler; the filter is
            // taken out via takeFilter.
            return slot == 1 ? super.extractItem(slot, amount, simulate) : ItemStack.EMPTY;
        }

        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
            // Clients are notified from the server side only, since the client has no one to send
            // to.
            if (level != null && !level.isClientSide) notifyUpdate();
        }
    }
}
