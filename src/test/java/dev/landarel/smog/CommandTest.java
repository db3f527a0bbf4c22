/*
 * Checks the smog command: its status line and the get alias, the value it returns, who may edit,
 * how arguments are validated, and the refusal when the active engine is swapped for a fixed stub.
 */
package dev.landarel.smog;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.landarel.smog.engine.Engines;
import dev.landarel.smog.engine.PollutionEngine;

import java.lang.reflect.Field;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

import org.junit.jupiter.api.Test;

class CommandTest extends TestHost {
    @Test
    void smogCommand() throws Exception {
        assertEquals("Pollution here is now 1234", run("smog set 1234.5"));
        // 400 <= 1234 < 1800: light
        assertEquals("Chunk [0, 0]: 1234 Light [built-in]", run("/smog"));
        assertEquals(run("/smog"), run("/smog get"));
        CommandSourceStack source = new CommandSourceStack(PLAYER, LEVEL, PLAYER.position(), 0, s -> {});
        // Running the command directly returns 1234, the stored whole value, as its integer
        // result.
        assertEquals(1234, HOST.server.getCommands().execute("smog", source));
    }

    @Test
    void editingNeedsPermissionAValidValueAndAnEditableEngine() throws Exception {
        // The slash form is expected to lack the permission that set needs, so the parser reports
        // the command as unknown.
        assertEquals("Unknown or incomplete command, see below for error", run("/smog set 5"));
        // Negative values fail argument parsing before they reach the engine.
        assertEquals("Float must not be less than 0.0, found -5.0", run("smog set -5"));
        assertEquals("Pollution here is now 5", run("smog add 5"));
        assertEquals("Pollution here is now 0", run("smog clear"));
        // Replaces the private static engine in Engines with a stub by reflection; the finally
        // block restores the normal engine through Engines.reset so later tests are not affected.
        Field current = Engines.class.getDeclaredField("current");
        current.setAccessible(true);
        current.set(null, new PollutionEngine() {
            @Override
            public String name() { return "fixed"; }
            @Override
            public boolean simulates() { return false; }
            @Override
            public float raw(ServerLevel level, BlockPos pos) { return 0; }
            @Override
            public float severity(float raw) { return 0; }
            @Override
            public Tier tier(ServerLevel level, BlockPos pos, float raw) { return Tier.CLEAN; }
            @Override
            public float clean(ServerLevel level, BlockPos pos, float budget, boolean advanced) { return 0; }
        });
        try {
            assertEquals("The fixed engine does not allow editing pollution", run("smog set 5"));
        } finally {
            Engines.reset();
        }
        // The refused set left chunk (0, 0) at the 0 that clear wrote.
        assertEquals(0, pollution(0, 0));
    }
}
