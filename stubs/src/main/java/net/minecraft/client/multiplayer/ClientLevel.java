// Stand-in for Minecraft's client-side level: an empty world holding the local player.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    /**
     * Takes no arguments and is always the overworld; the game's constructor takes connection and
     * dimension data.
     */
    public ClientLevel() { super(new ResourceKey<>(ResourceLocation.parse("dimension"), ResourceLocation.parse("overworld")), true); }

    @Override
    public List<LocalPlayer> players() {
        List<LocalPlayer> players = new ArrayList<>();
        for (Entity e : entities) if (e instanceof LocalPlayer p) players.add(p);
        return players;
    }
}
