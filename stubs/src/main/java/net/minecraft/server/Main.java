// Stand-in for the game's launcher: loads the mod jar as NeoForge does, starts a small flat world with one
// survival player and reads commands from standard input, one per line, printing each reply.
package net.minecraft.server;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Main {
    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level = server.overworld();
    public final ServerPlayer player = new ServerPlayer(level, "Dev");
    public final IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
    private final Path configDir;
    private ModContainer container;
    private int chatSeen;

    private Main(Path runDir) { configDir = runDir.resolve("config"); }

    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.err.println("usage: Main <mod jar> [--mods adpother,accessories,kubejs] [--dir <run dir>]");
            System.exit(2);
        }
        Set<String> mods = new HashSet<>();
        Path dir = Path.of(".");
        for (int i = 1; i + 1 < args.length; i += 2) {
            if (args[i].equals("--mods")) mods.addAll(Arrays.asList(args[i + 1].split(",")));
            if (args[i].equals("--dir")) dir = Path.of(args[i + 1]);
        }
        Main host = start(Path.of(args[0]), dir, mods);
        System.out.println("World ready: " + host.player.getName() + " stands at 8 4 8. Type commands, one per line.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); )
            if (!line.isBlank()) host.run(line.trim()).forEach(System.out::println);
    }

    // Loads the mod (host rule 1), runs start-up in order (rule 2) and builds the world.
    public static Main start(Path mod, Path runDir, Set<String> otherMods) throws Exception {
        // The mod is put on a plain URLClassLoader, so none of NeoForge's launcher class
        // transforms such as access transformers or mixins are applied to it.
        ClassLoader loader = new URLClassLoader(new URL[] {mod.toUri().toURL()}, Main.class.getClassLoader());
        Thread.currentThread().setContextClassLoader(loader);
        String modId;
        try (InputStream in = loader.getResourceAsStream("META-INF/neoforge.mods.toml")) {
            Config toml = new TomlParser().parse(in);
            // Only the first [[mods]] entry is read, whereas NeoForge loads every mod the file
            // declares.
            modId = toml.<List<Config>>get("mods").get(0).get("modId");
        }
        Set<String> loaded = new HashSet<>(List.of("minecraft", "neoforge", "create", modId));
        loaded.addAll(otherMods);
        ModList.set(loaded);
        Main host = new Main(runDir);
        host.load(loader, mod, modId);
        return host;
    }

    private void load(ClassLoader loader, Path mod, String modId) throws Exception {
        List<Class<?>> classes = new ArrayList<>();
        for (String name : classNames(mod)) classes.add(Class.forName(name, false, loader));
        Class<?> entry = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod(\"" + modId + "\") class in " + mod));
        container = new ModContainer(modId, modBus);
        // Only a constructor taking exactly (IEventBus, ModContainer) is accepted; NeoForge also
        // accepts other parameter sets, such as ones with Dist.
        entry.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        // Every annotated class is registered whatever its modid or dist setting, whereas NeoForge
        // skips subscribers meant for another mod or the other side.
        for (Class<?> c : classes) if (c.isAnnotationPresent(EventBusSubscriber.class)) subscribe(c);

        // The vanilla entries register as their classes load, before the mod's.
        List.of(Blocks.AIR, Items.AIR, BlockEntityType.FURNACE, Fluids.WATER);
        if (ModList.get().isLoaded("adpother")) com.endertech.minecraft.mods.adpother.AdPother.register();
        // RegisterEvent is posted only for these six registries, in this order; NeoForge posts one
        // for every registry.
        for (Registry<?> registry : List.of(BuiltInRegistries.DATA_COMPONENT_TYPE, NeoForgeRegistries.ATTACHMENT_TYPES, BuiltInRegistries.BLOCK,
                BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK_ENTITY_TYPE, BuiltInRegistries.CREATIVE_MODE_TAB))
            modBus.post(new RegisterEvent(registry));
        Language.getInstance().load(loader, ModList.get().ids());
        for (ModConfig config : container.getConfigs()) {
            config.load(configDir);
            modBus.post(new ModConfigEvent.Loading(config));
        }
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new FMLCommonSetupEvent());
        // Client setup runs in the same process as common setup here; NeoForge posts
        // FMLClientSetupEvent only on a physical client.
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        modBus.post(new RegisterGuiLayersEvent());
        if (ModList.get().isLoaded("kubejs")) dev.latvian.mods.kubejs.plugin.KubeJSPlugins.load(loader);

        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands()));
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
        for (int x = -2; x < 2; x++) for (int z = -2; z < 2; z++) level.getChunk(x, z);
        player.setPos(8.5, ServerLevel.SURFACE + 1, 8.5);
        level.addFreshEntity(player);
        Minecraft.getInstance().start();
        syncClient();
    }

    // Host rule 1: MOD or GAME as asked; GAME, the default in NeoForge 21.1, refuses mod-bus events.
    private void subscribe(Class<?> c) {
        (c.getAnnotation(EventBusSubscriber.class).bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(c);
    }

    private static List<String> classNames(Path mod) throws Exception {
        List<String> names = new ArrayList<>();
        if (Files.isDirectory(mod)) {
            try (Stream<Path> files = Files.walk(mod)) {
                files.filter(f -> f.toString().endsWith(".class")).forEach(f -> names.add(mod.relativize(f).toString()));
            }
        } else {
            try (JarFile jar = new JarFile(mod.toFile())) {
                jar.stream().filter(e -> e.getName().endsWith(".class")).forEach(e -> names.add(e.getName()));
            }
        }
        names.removeIf(n -> n.endsWith("module-info.class"));
        names.replaceAll(n -> n.substring(0, n.length() - 6).replace('/', '.').replace('\\', '.'));
        return names;
    }

    // Re-reads the config file and posts ModConfigEvent.Reloading, as a changed file does.
    public void reloadConfig() {
        for (ModConfig config : container.getConfigs()) {
            config.load(configDir);
            modBus.post(new ModConfigEvent.Reloading(config));
        }
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
            syncClient();
            Minecraft.getInstance().tick();
        }
    }

    private void syncClient() {
        var local = Minecraft.getInstance().player;
        local.setPos(player.getX(), player.getY(), player.getZ());
        for (EquipmentSlot slot : EquipmentSlot.values()) local.setItemSlot(slot, player.getItemBySlot(slot));
    }

    // Runs one console line: a host command, a command as the player when it starts with '/', else a console command.
    public List<String> run(String line) {
        List<String> out = new ArrayList<>();
        String[] w = line.split(" ");
        try {
            switch (w[0]) {
                case "setblock" -> {
                    level.setBlockAndUpdate(pos(w, 1), state(w[4]));
                    out.add("Changed the block at " + w[1] + ", " + w[2] + ", " + w[3]);
                }
                case "tick" -> {
                    tick(Integer.parseInt(w[1]));
                    out.add("Ran " + w[1] + " ticks");
                }
                case "weather" -> {
                    level.setRaining(w[1].equals("rain"));
                    out.add("Set the weather to " + w[1]);
                }
                case "tp" -> {
                    player.setPos(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
                    out.add("Teleported " + player.getName() + " to " + w[1] + ", " + w[2] + ", " + w[3]);
                }
                case "item" -> {
                    ResourceLocation id = ResourceLocation.parse(w[2]);
                    if (!BuiltInRegistries.ITEM.containsKey(id)) throw new IllegalArgumentException("Unknown item '" + id + "'");
                    ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(id), w.length > 3 ? Integer.parseInt(w[3]) : 1);
                    player.setItemSlot(EquipmentSlot.valueOf(w[1].toUpperCase()), stack);
                    out.add("Gave " + stack + " to " + player.getName() + "'s " + w[1]);
                }
                case "use" -> {
                    BlockPos pos = pos(w, 1);
                    BlockState state = level.getBlockState(pos);
                    BlockHitResult hit = new BlockHitResult(new Vec3(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5), Direction.UP, pos);
                    ItemInteractionResult result = state.useItemOn(player.getMainHandItem(), level, player, InteractionHand.MAIN_HAND, hit);
                    out.add(result == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION ? state.useWithoutItem(level, player, hit).toString() : result.toString());
                    out.add("Main hand: " + player.getMainHandItem());
                }
                case "speed" -> {
                    if (!(level.getBlockEntity(pos(w, 1)) instanceof KineticBlockEntity kinetic)) throw new IllegalArgumentException("No kinetic block there");
                    kinetic.setSpeed(Float.parseFloat(w[4]));
                    out.add("Turning at " + w[4] + " RPM");
                }
                case "fill" -> {
                    IFluidHandler tank = level.getCapability(Capabilities.FluidHandler.BLOCK, pos(w, 1), Direction.UP);
                    if (tank == null || !w[4].equals("water")) throw new IllegalArgumentException("Nothing there takes " + w[4]);
                    out.add("Filled " + tank.fill(new FluidStack(Fluids.WATER, Integer.parseInt(w[5])), IFluidHandler.FluidAction.EXECUTE) + " mB");
                }
                case "goggles" -> {
                    List<Component> lines = new ArrayList<>();
                    if (level.getBlockEntity(pos(w, 1)) instanceof IHaveGoggleInformation info) info.addToGoggleTooltip(lines, false);
                    lines.forEach(l -> out.add(l.getString()));
                    if (lines.isEmpty()) out.add("Nothing to show");
                }
                case "screenshot" -> {
                    ImageIO.write(Minecraft.getInstance().frame(854, 480), "png", Path.of(w[1]).toFile());
                    out.add("Saved " + w[1]);
                }
                default -> {
                    boolean asPlayer = line.startsWith("/");
                    CommandSourceStack source = new CommandSourceStack(player, level, player.position(), asPlayer ? 0 : 4, out::add);
                    server.getCommands().execute(asPlayer ? line.substring(1) : line, source);
                }
            }
        } catch (CommandSyntaxException | RuntimeException e) {
            out.add(e instanceof CommandSyntaxException || e instanceof IllegalArgumentException ? e.getMessage() : "Error: " + e);
        } catch (java.io.IOException e) {
            out.add("Error: " + e.getMessage());
        }
        while (chatSeen < player.chat.size()) out.add(player.chat.get(chatSeen++));
        return out;
    }

    private static BlockPos pos(String[] w, int at) { return new BlockPos(Integer.parseInt(w[at]), Integer.parseInt(w[at + 1]), Integer.parseInt(w[at + 2])); }

    private static BlockState state(String text) {
        int bracket = text.indexOf('[');
        ResourceLocation id = ResourceLocation.parse(bracket < 0 ? text : text.substring(0, bracket));
        if (!BuiltInRegistries.BLOCK.containsKey(id)) throw new IllegalArgumentException("Unknown block type '" + id + "'");
        Block block = BuiltInRegistries.BLOCK.get(id);
        BlockState state = block.defaultBlockState();
        if (bracket >= 0)
            for (String pair : text.substring(bracket + 1, text.length() - 1).split(",")) {
                String[] kv = pair.split("=");
                Property<?> property = block.getStateDefinition().getProperty(kv[0]);
                if (property == null) throw new IllegalArgumentException("Block " + id + " does not have property '" + kv[0] + "'");
                state = with(state, property, kv[1]);
            }
        return state;
    }

    private static <T extends Comparable<T>> BlockState with(BlockState state, Property<T> property, String value) {
        return state.setValue(property, property.getValue(value).orElseThrow(() -> new IllegalArgumentException("Invalid value '" + value + "' for " + property)));
    }
}
