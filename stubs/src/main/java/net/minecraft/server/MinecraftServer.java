// Stand-in for Minecraft's server: one level, its players, advancements and commands.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(ResourceLocation.parse("dimension"), ResourceLocation.parse("overworld"));
    private final ServerLevel overworld = new ServerLevel(this, OVERWORLD);
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();

    public ServerLevel overworld() { return overworld; }

    /**
     * Only the overworld exists here, where Minecraft also returns the nether and the end.
     */
    public Iterable<ServerLevel> getAllLevels() { return List.of(overworld); }

    public ServerAdvancementManager getAdvancements() { return advancements; }

    public CommandDispatcher<CommandSourceStack> getCommands() { return commands; }

    /**
     * Only ServerTickEvent.Post is posted; NeoForge posts ServerTickEvent.Pre before the tick as
     * well.
     */
    public void tick() {
        overworld.tick();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }
}
