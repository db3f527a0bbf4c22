/*
 * Shared base for the simulation and tier tests. The static initialiser writes the config into a
 * temporary run directory and starts the host once, and every test then uses the same level and
 * player. config() rewrites the whole file from BASE plus the given pairs and reloads it. place()
 * goes through the setblock command and records each position. The @BeforeEach reset then undoes
 * the changes: it restores the config, refills the recorded positions with ground, zeroes
 * pollution in the 4 × 4 chunk square, stops rain and strips the player.
 */
package dev.landarel.smog;

import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.landarel.smog.engine.NativeEngine;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.LevelChunk;

import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the stand-in host once per test run with the built mod (target/classes) and every optional
 * mod loaded, and puts the shared world back before each test.
 */
public abstract class TestHost {
    /** What the tests' config file holds; spreadRate is out of range on purpose. */
    private static final Map<String, String> BASE = Map.of(
            "integration.deferToPollutionOfTheRealms", "false",
            "simulation.tickInterval", "20",
            "simulation.spreadRate", "5.0");
    /**
     * If the initialiser fails, it throws ExceptionInInitializerError, and no test class built on
     * this base can load.
     */
    protected static final Main HOST;
    private static final Path CONFIG;
    private static final List<BlockPos> PLACED = new ArrayList<>();
    /**
     * This is true only after config() is called with pairs, so the reset reloads the base config
     * only when needed.
     */
    private static boolean configChanged;

    static {
        try {
            Path dir = Files.createTempDirectory("smog-run");
            CONFIG = dir.resolve("config/smog-common.toml");
            Files.createDirectories(CONFIG.getParent());
            // The base file must exist before start, so the host reads the test settings from its
            // first load.
            write(Map.of());
            HOST = Main.start(Path.of("target/classes"), dir, Set.of("adpother", "accessories", "kubejs"));
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Static initialisers run in textual order, so HOST is set before this line reads it. Reading
     * it above the static block would not compile.
     */
    protected static final ServerLevel LEVEL = HOST.level;
    protected static final Player PLAYER = HOST.player;

    private static void write(Map<String, String> extra) throws java.io.IOException {
        // A pair that uses a base key replaces that key's value.
        Map<String, String> values = new LinkedHashMap<>(BASE);
        values.putAll(extra);
        StringBuilder toml = new StringBuilder();
        // Values are written raw, so the caller must quote strings itself, as the emitters lists
        // do with their escaped quotes.
        values.forEach((k, v) -> toml.append(k).append(" = ").append(v).append('\n'));
        Files.writeString(CONFIG, toml);
    }

    /** Rewrites the config file with these "section.key", "value" pairs over the base and reloads it. */
    protected static void config(String... pairs) {
        Map<String, String> extra = new LinkedHashMap<>();
        // Arguments are read in pairs; an odd count throws ArrayIndexOutOfBoundsException on the
        // last key.
        for (int i = 0; i < pairs.length; i += 2) extra.put(pairs[i], pairs[i + 1]);
        try {
            write(extra);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        // A call with no pairs leaves the file at the base, so there is nothing for the next reset
        // to undo.
        configChanged = !extra.isEmpty();
        HOST.reloadConfig();
    }

    /** One console line; every reply line joined. */
    protected static String run(String line) {
        return String.join("\n", HOST.run(line));
    }

    /** Places a block through the host's setblock; the test's blocks are taken away before the next test. */
    protected static BlockPos place(int x, int y, int z, String state) {
        String reply = run("setblock " + x + " " + y + " " + z + " " + state);
        // A reply not starting with "Changed" fails the test, with the host's reply as the
        // message.
        assertTrue(reply.startsWith("Changed"), reply);
        BlockPos pos = new BlockPos(x, y, z);
        PLACED.add(pos);
        return pos;
    }

    protected static LevelChunk chunk(int x, int z) {
        return LEVEL.getChunk(x, z);
    }

    protected static float pollution(int chunkX, int chunkZ) {
        return NativeEngine.get(chunk(chunkX, chunkZ));
    }

    @BeforeEach
    void resetWorld() {
        if (configChanged) config();
        // Each recorded position is restored by its height: grass at the surface, dirt below it,
        // air above it. A position recorded twice is simply restored twice.
        for (BlockPos pos : PLACED)
            LEVEL.setBlockAndUpdate(pos, (pos.getY() == ServerLevel.SURFACE ? Blocks.GRASS_BLOCK
                    : pos.getY() < ServerLevel.SURFACE ? Blocks.DIRT : Blocks.AIR).defaultBlockState());
        PLACED.clear();
        // This is the same square that SimulationTest's sum() and fill() cover.
        for (int x = -2; x < 2; x++) for (int z = -2; z < 2; z++) NativeEngine.set(chunk(x, z), 0);
        LEVEL.setRaining(false);
        for (EquipmentSlot slot : EquipmentSlot.values()) PLAYER.setItemSlot(slot, ItemStack.EMPTY);
        PLAYER.removeAllEffects();
        HOST.player.setGameMode(GameType.SURVIVAL);
        // This puts the player in the middle of chunk (0, 0), one block above the surface.
        PLAYER.setPos(8.5, ServerLevel.SURFACE + 1, 8.5);
    }
}
