// Stand-in for Minecraft's advancement progress of one player; completing one is announced in chat.
package net.minecraft.server;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class PlayerAdvancements {
    private final ServerPlayer player;
    private final Set<String> granted = new HashSet<>();

    public PlayerAdvancements(ServerPlayer player) { this.player = player; }

    public boolean award(AdvancementHolder advancement, String criterion) {
        if (!advancement.criteria().contains(criterion) || !granted.add(advancement.id() + "/" + criterion)) return false;
        // Every finished advancement is announced, unlike Minecraft, which announces only when the
        // advancement's display and the game rule allow it.
        if (isDone(advancement))
            player.sendSystemMessage(Component.literal(player.getName() + " has made the advancement [").append(Component.translatable(advancement.title())).append(Component.literal("]")));
        return true;
    }

    public boolean isDone(AdvancementHolder advancement) { return advancement.criteria().stream().allMatch(c -> granted.contains(advancement.id() + "/" + c)); }
}
