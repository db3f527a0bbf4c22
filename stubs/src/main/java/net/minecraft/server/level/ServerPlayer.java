// Stand-in for Minecraft's server-side player: game mode, advancements and chat.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    private final String name;
    private final PlayerAdvancements advancements = new PlayerAdvancements(this);
    public final List<String> chat = new ArrayList<>();

    public ServerPlayer(ServerLevel level, String name) {
        super(level);
        this.name = name;
    }

    public String getName() { return name; }

    public PlayerAdvancements getAdvancements() { return advancements; }

    /**
     * Always returns true, unlike Minecraft, which returns false when the player already has that
     * mode.
     */
    public boolean setGameMode(GameType mode) {
        gameMode = mode;
        return true;
    }

    public void sendSystemMessage(Component message) { chat.add(message.getString()); }
}
