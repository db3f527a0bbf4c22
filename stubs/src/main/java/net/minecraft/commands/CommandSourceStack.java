// Stand-in for Minecraft's command source: who runs a command, where, with what permission.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final Entity entity;
    private final ServerLevel level;
    private final Vec3 position;
    private final int permission;
    private final Consumer<String> output;

    public CommandSourceStack(Entity entity, ServerLevel level, Vec3 position, int permission, Consumer<String> output) {
        this.entity = entity;
        this.level = level;
        this.position = position;
        this.permission = permission;
        this.output = output;
    }

    public Entity getEntity() { return entity; }

    public ServerLevel getLevel() { return level; }

    public Vec3 getPosition() { return position; }

    public boolean hasPermission(int level) { return permission >= level; }

    /**
     * Ignores broadcast; the game also sends the message to operators when it is true.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcast) { output.accept(message.get().getString()); }

    public void sendFailure(Component message) { output.accept(message.getString()); }
}
