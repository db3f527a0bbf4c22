/*
 * Registers a `smog` command tree when commands are registered, and routes each branch to one of
 * two handlers. Both handlers work on the block containing the command source's position, through
 * the engine returned by `Engines.get()` at call time. The bare root and `get` read the value;
 * `set`, `add` and `clear` need permission level 2 and change it. Every successful branch returns
 * the floored reading as its integer command result.
 */
package dev.landarel.smog;

import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import dev.landarel.smog.engine.Engines;
import dev.landarel.smog.engine.PollutionEngine;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * Pollution commands: {@code /smog [get]}, {@code /smog set <value>}, {@code /smog add <value>},
 * {@code /smog clear}.
 *
 * <p>Everything goes through the active {@link dev.landarel.smog.engine.PollutionEngine}, so
 * the commands work on whichever model is configured. An engine that is not editable
 * reports that editing is not possible instead.
 */
@EventBusSubscriber(modid = "smog")
public final class SmogCommand {
    private SmogCommand() {
    }

    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        // `set` bounds its argument at zero through `floatArg(0f)`, while `add` accepts any float,
        // so a negative amount lowers the reading. `clear` is a `set` to zero, not a separate
        // engine call.
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.literal("smog")
                .executes(SmogCommand::query)
                .then(Commands.literal("get").executes(SmogCommand::query))
                .then(Commands.literal("set").requires(source -> source.hasPermission(2))
                        .then(Commands.argument("value", FloatArgumentType.floatArg(0f))
                                .executes(ctx -> edit(ctx, FloatArgumentType.getFloat(ctx, "value"), false))))
                .then(Commands.literal("add").requires(source -> source.hasPermission(2))
                        .then(Commands.argument("value", FloatArgumentType.floatArg())
                                .executes(ctx -> edit(ctx, FloatArgumentType.getFloat(ctx, "value"), true))))
                .then(Commands.literal("clear").requires(source -> source.hasPermission(2))
                        .executes(ctx -> edit(ctx, 0f, false)));
        event.getDispatcher().register(root);
    }

    private static int query(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();
        PollutionEngine engine = Engines.get();
        BlockPos pos = BlockPos.containing(source.getPosition());
        float pollution = engine.raw(source.getLevel(), pos);

        // Chunk coordinates come from an arithmetic right shift by 4, which floors, so block x -17
        // reports chunk -2, not -1.
        source.sendSuccess(() -> Component.translatable("commands.smog.query",
                        pos.getX() >> 4, pos.getZ() >> 4, Mth.floor(pollution))
                .append(Component.literal(" "))
                .append(engine.tier(source.getLevel(), pos, pollution).text())
                .append(Component.literal(" [" + engine.name() + "]")), false);

        // optional engine specific detail
        Component extra = engine.diagnose(source.getLevel(), source.getEntity());
        // `diagnose` may return null when the engine has no extra detail, and then only the first
        // line is sent.
        if (extra != null) {
            source.sendSuccess(() -> extra, false);
        }
        // The result is floored, so a reading of 12.9 yields 12, and anything below 1 yields 0.
        return Mth.floor(pollution);
    }

    private static int edit(CommandContext<CommandSourceStack> ctx, float value, boolean add) {
        CommandSourceStack source = ctx.getSource();
        PollutionEngine engine = Engines.get();
        // A non-editable engine gets a failure message and a zero result, and nothing is written.
        if (!engine.editable()) {
            source.sendFailure(Component.translatable("commands.smog.not_editable", engine.name()));
            return 0;
        }

        BlockPos pos = BlockPos.containing(source.getPosition());
        if (add) {
            engine.add(source.getLevel(), pos, value);
        } else {
            engine.set(source.getLevel(), pos, value);
        }
        // The value is read back after the edit instead of echoing the argument, so after `add`
        // the message shows the new total the engine actually holds.
        float pollution = engine.raw(source.getLevel(), pos);
        source.sendSuccess(() -> Component.translatable("commands.smog.set", Mth.floor(pollution)), true);
        return Mth.floor(pollution);
    }
}
