/*
 * Collects every registry entry the mod adds under the "smog" namespace into six deferred
 * registers. Each field holds a supplier that resolves only after NeoForge fires the matching
 * registry event, so calling get() earlier fails. The three static helpers at the end classify a
 * cartridge stack by tier: they test precision first, then brass, and otherwise fall back to the
 * basic cartridge, which keeps capacity and clogged form consistent.
 */
package dev.landarel.smog;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Registers the mod's blocks, items, block entities, attachments, data components and creative tab.
 */
public final class SmogRegistry {
    private SmogRegistry() {}

    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("smog");
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("smog");
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "smog");
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "smog");

    /** Per-chunk polluted-air store. */
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENTS =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "smog");
    /**
     * AttachmentType.serializable uses ChunkPollution::new as the default factory, so a chunk that
     * has never stored pollution gets a fresh instance on first access, and the value is saved
     * with the chunk's data.
     */
    public static final Supplier<AttachmentType<ChunkPollution>> CHUNK_POLLUTION = ATTACHMENTS.register("chunk_pollution",
            () -> AttachmentType.serializable(ChunkPollution::new).build());

    // ===== Scrubber + flue (Create machine) =====

    public static final DeferredBlock<ScrubberBlock> SCRUBBER = BLOCKS.register("air_scrubber",
            () -> new ScrubberBlock(BlockBehaviour.Properties.of().mapColor(MapColor.TERRACOTTA_YELLOW).strength(2.5f)
                    .requiresCorrectToolForDrops().sound(SoundType.NETHERITE_BLOCK).noOcclusion()));
    /**
     * The factory looks itself up through SCRUBBER_BE.get(). That works because the lambda runs
     * only when a scrubber block entity is created, after registration. SCRUBBER.get() is read
     * when the type is built, which relies on blocks being registered before block entity types.
     */
    public static final Supplier<BlockEntityType<ScrubberBlockEntity>> SCRUBBER_BE = BLOCK_ENTITIES.register("air_scrubber",
            () -> BlockEntityType.Builder.of((pos, state) -> new ScrubberBlockEntity(SmogRegistry.SCRUBBER_BE.get(), pos, state),
                    SCRUBBER.get()).build(null));
    /**
     * Reuses the id "air_scrubber" with default item properties, so using the item places the
     * scrubber block.
     */
    public static final DeferredItem<BlockItem> SCRUBBER_ITEM = ITEMS.registerSimpleBlockItem("air_scrubber", SCRUBBER);

    // ===== Filter cartridge =====

    /** Wear accumulated on a cartridge. */
    public static final DeferredRegister<DataComponentType<?>> COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "smog");
    /**
     * persistent(Codec.INT) saves the wear value with the stack, and networkSynchronized sends it
     * to clients as a variable-length int. A stack without the component simply has no wear entry.
     */
    public static final Supplier<DataComponentType<Integer>> WEAR = COMPONENTS.register("wear",
            () -> DataComponentType.<Integer>builder().persistent(Codec.INT).networkSynchronized(ByteBufCodecs.VAR_INT).build());

    /** Fresh cartridges; brass and precision get more capacity via {@link #capacityOf}. */
    public static final DeferredItem<Item> FILTER = ITEMS.register("filter_cartridge", FilterCartridgeItem::new);
    /**
     * Each fresh tier is built by the same FilterCartridgeItem constructor. Within this class the
     * tiers differ only through the stack.is checks in isFresh, capacityOf and spentForm.
     */
    public static final DeferredItem<Item> BRASS_FILTER = ITEMS.register("brass_filter_cartridge", FilterCartridgeItem::new);

    /** Clogged forms of the cartridges; stack to 16. */
    public static final DeferredItem<Item> CLOGGED_FILTER = ITEMS.registerSimpleItem("clogged_filter_cartridge",
            new Item.Properties().stacksTo(16));
    public static final DeferredItem<Item> CLOGGED_BRASS_FILTER = ITEMS.registerSimpleItem("clogged_brass_filter_cartridge",
            new Item.Properties().stacksTo(16));

    /** Top tier: most capacity (config multiplier). */
    public static final DeferredItem<Item> PRECISION_FILTER = ITEMS.register("precision_filter_cartridge", FilterCartridgeItem::new);
    public static final DeferredItem<Item> CLOGGED_PRECISION_FILTER = ITEMS.registerSimpleItem("clogged_precision_filter_cartridge",
            new Item.Properties().stacksTo(16));

    // ===== Fuel and tools =====

    /** Fuel item, burns for 800 ticks. */
    public static final DeferredItem<Item> SOOT = ITEMS.register("soot", () -> new FuelItem(800));

    public static final DeferredItem<Item> RESPIRATOR = ITEMS.register("respirator", RespiratorItem::new);
    /** Handheld pollution readout. */
    public static final DeferredItem<Item> AEROMETER = ITEMS.registerSimpleItem("aerometer", new Item.Properties().stacksTo(1));
    /**
     * Uses default item properties, so unlike the aerometer it stacks to the vanilla maximum of
     * 64.
     */
    public static final DeferredItem<Item> FILTER_MEDIUM = ITEMS.registerSimpleItem("filter_medium");
    /** Fuel item, burns for 3200 ticks. */
    public static final DeferredItem<Item> GRAPHITE = ITEMS.register("graphite", () -> new FuelItem(3200));

    public static final DeferredBlock<Block> SOOT_BLOCK = BLOCKS.register("soot_block",
            () -> new Block(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BLACK).strength(0.6f).sound(SoundType.GRAVEL)));
    public static final DeferredItem<BlockItem> SOOT_BLOCK_ITEM = ITEMS.registerSimpleBlockItem("soot_block", SOOT_BLOCK);

    public static final DeferredBlock<FlueBlock> FLUE = BLOCKS.register("flue",
            () -> new FlueBlock(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_GRAY).strength(2f)
                    .requiresCorrectToolForDrops().sound(SoundType.NETHERITE_BLOCK)));
    public static final DeferredItem<BlockItem> FLUE_ITEM = ITEMS.registerSimpleBlockItem("flue", FLUE);
    /**
     * FlueBlockEntity::new fits the (pos, state) factory shape directly, whereas the scrubber's
     * factory has to pass its own type explicitly.
     */
    public static final Supplier<BlockEntityType<FlueBlockEntity>> FLUE_BE = BLOCK_ENTITIES.register("flue",
            () -> BlockEntityType.Builder.of(FlueBlockEntity::new, FLUE.get()).build(null));

    public static final Supplier<CreativeModeTab> TAB = TABS.register("main", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.smog.main"))
            .icon(() -> new ItemStack(SCRUBBER_ITEM.get()))
            .displayItems((params, out) -> {
                // The tab lists items in exactly this accept order, and each of the fourteen items
                // registered in this class appears once. An item added above will not show in the
                // tab unless it is accepted here too.
                out.accept(SCRUBBER_ITEM.get());
                out.accept(FILTER.get());
                out.accept(BRASS_FILTER.get());
                out.accept(PRECISION_FILTER.get());
                out.accept(CLOGGED_FILTER.get());
                out.accept(CLOGGED_BRASS_FILTER.get());
                out.accept(CLOGGED_PRECISION_FILTER.get());
                out.accept(SOOT.get());
                out.accept(SOOT_BLOCK_ITEM.get());
                out.accept(FILTER_MEDIUM.get());
                out.accept(GRAPHITE.get());
                out.accept(AEROMETER.get());
                out.accept(RESPIRATOR.get());
                out.accept(FLUE_ITEM.get());
            }).build());

    /** Hooks every deferred register onto the given bus. */
    public static void register(IEventBus bus) {
        // NeoForge rejects attaching the same register to a bus twice, so this is called once,
        // during mod construction and before the registry events fire.
        COMPONENTS.register(bus);
        ATTACHMENTS.register(bus);
        BLOCKS.register(bus);
        ITEMS.register(bus);
        BLOCK_ENTITIES.register(bus);
        TABS.register(bus);
    }

    /** Whether the stack is an unused cartridge of any tier. */
    public static boolean isFresh(ItemStack stack) {
        // Clogged forms and every other item return false.
        return stack.is(FILTER.get()) || stack.is(BRASS_FILTER.get()) || stack.is(PRECISION_FILTER.get());
    }

    /** Throughput a cartridge is worth before it clogs. */
    public static int capacityOf(ItemStack stack) {
        int base = Config.CARTRIDGE_CAPACITY.get();
        // Precision is tested before brass, and any other stack, including clogged cartridges and
        // non-cartridges, gets the plain base. For example, with a base of 1000 and a brass
        // multiplier of 2, a brass cartridge is worth 2000.
        if (stack.is(PRECISION_FILTER.get())) return base * Config.PRECISION_CAPACITY_MULTIPLIER.get();
        if (stack.is(BRASS_FILTER.get())) return base * Config.BRASS_CAPACITY_MULTIPLIER.get();
        return base;
    }

    /** Spent form a cartridge clogs into. */
    public static ItemStack spentForm(ItemStack stack) {
        // Returns a new single-item stack and leaves the input untouched. Any stack that is
        // neither precision nor brass, even a non-cartridge, maps to the basic clogged filter.
        if (stack.is(PRECISION_FILTER.get())) return new ItemStack(CLOGGED_PRECISION_FILTER.get());
        if (stack.is(BRASS_FILTER.get())) return new ItemStack(CLOGGED_BRASS_FILTER.get());
        return new ItemStack(CLOGGED_FILTER.get());
    }
}
