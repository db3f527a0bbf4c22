/*
 * Exercises the AdPother-backed pollution engine, which every test turns on through the
 * integration.deferToPollutionOfTheRealms setting. The tests cover the status command, the order
 * in which cleaning draws on breathers, chunk, gas entities and pollutant blocks, player relief,
 * command edits, flue venting and the KubeJS bindings. The helpers read and write AdPother's own
 * chunk carbon and player exposure records, so each assertion checks what the engine did to that
 * mod's data. cleanUp zeroes those records and removes gas entities after each test, since they
 * would otherwise carry into the next one.
 */
package dev.landarel.smog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.endertech.minecraft.mods.adpother.AdPother;
import com.endertech.minecraft.mods.adpother.blocks.Pollutant;
import com.endertech.minecraft.mods.adpother.entities.GasEntity;
import com.endertech.minecraft.mods.adpother.pollution.PollutionInfo;
import com.endertech.minecraft.mods.adpother.pollution.WorldData;

import dev.landarel.smog.compat.SmogBindings;
import dev.landarel.smog.compat.SmogKubeJSPlugin;
import dev.landarel.smog.engine.AdPotherEngine;
import dev.landarel.smog.engine.Engines;
import dev.landarel.smog.engine.PollutionEngine;
import dev.latvian.mods.kubejs.plugin.KubeJSPlugins;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class AdPotherTest extends TestHost {
    private static final BlockPos AT = new BlockPos(8, 4, 8);

    /**
     * Chunk coordinates times 16 give the chunk's corner block, e.g. chunk (-1, 0) is read at
     * block (-16, 4, 0).
     */
    private static PollutionInfo carbon(int chunkX, int chunkZ) {
        return WorldData.getChunkPollution(LEVEL, new BlockPos(chunkX * 16, 4, chunkZ * 16)).getOrCreateInfoFor(AdPother.CARBON);
    }

    private static PollutionInfo exposure() {
        return WorldData.getEntityPollution(PLAYER).getOrCreateInfoFor(AdPother.CARBON);
    }

    private static GasEntity gas(double x, double y, double z) {
        GasEntity gas = new GasEntity(LEVEL);
        gas.setPos(x, y, z);
        LEVEL.addFreshEntity(gas);
        return gas;
    }

    private static Pollutant.Density density(BlockPos pos) {
        return LEVEL.getBlockState(pos).getValue(Pollutant.DENSITY);
    }

    @AfterEach
    void cleanUp() {
        // Zeroes the 3 × 3 chunks around the origin, which is where the flue test spreads
        // pollution.
        for (int x = -1; x < 2; x++) for (int z = -1; z < 2; z++) carbon(x, z).setQuantity(0);
        exposure().setQuantity(0);
        // The box reaches up to y 400, so it also catches gas entities spawned high, such as the
        // one at y 100.
        LEVEL.getEntitiesOfClass(GasEntity.class, new AABB(-99, -99, -99, 99, 400, 99)).forEach(GasEntity::discard);
    }

    @Test
    void pollutionOfTheRealmsEngine() {
        config("integration.deferToPollutionOfTheRealms", "true");
        carbon(0, 0).setQuantity(300);
        exposure().setQuantity(7);
        // factor 300 / 1000 = 0.3: moderate
        assertEquals("Chunk [0, 0]: 300 Moderate [Pollution of the Realms]\nYour exposure: 7", run("smog"));
    }

    @Test
    void cleaningGoesBreathersChunkGasEntitiesDensestGasThenSky() {
        config("integration.deferToPollutionOfTheRealms", "true", "scrubber.gasRadius", "6"); // <= 6: no sampling
        GasEntity high = gas(8, 100, 8);
        // advanced: nothing near, so the step cost 40 goes to the gas entity in the sky column (y 64..208)
        assertEquals(40, Engines.get().clean(LEVEL, AT, 40, true), 1e-3);
        assertTrue(high.isRemoved());
        exposure().setQuantity(50);
        carbon(0, 0).setQuantity(100);
        GasEntity low = gas(10, 5, 10);
        BlockPos light = place(6, 5, 8, "adpother:carbon[density=light]");
        BlockPos heavy = place(10, 6, 8, "adpother:carbon[density=heavy]");
        assertEquals(30, Engines.get().clean(LEVEL, AT, 30, false), 1e-3); // breathers first: 50 -> 20
        assertEquals(100, carbon(0, 0).getQuantity());
        assertEquals(60, Engines.get().clean(LEVEL, AT, 60, false), 1e-3); // 20 breathed, then 40 of the chunk
        assertEquals(60, carbon(0, 0).getQuantity() + exposure().getQuantity());
        assertFalse(low.isRemoved());
        // 60 chunk + 40 gas entity + 40 heavy -> medium; the light block gets nothing
        assertEquals(140, Engines.get().clean(LEVEL, AT, 140, false), 1e-3);
        assertEquals(0, carbon(0, 0).getQuantity());
        assertTrue(low.isRemoved());
        assertEquals(Pollutant.Density.MEDIUM, density(heavy));
        assertEquals(Pollutant.Density.LIGHT, density(light));
    }

    @Test
    void reliefCarbonEditsAndEngineChoice() {
        config("integration.deferToPollutionOfTheRealms", "true");
        PollutionEngine engine = Engines.get();
        assertInstanceOf(AdPotherEngine.class, engine);
        exposure().setQuantity(50);
        assertEquals(30, engine.relieve(LEVEL, PLAYER, 30.7f), 1e-3); // whole units
        assertEquals(20, exposure().getQuantity());
        // Command values are floored to whole units: 7.9 sets 7, adding 2.9 gives 7 + 2 = 9, and
        // adding -20 stops at 0 instead of going negative.
        assertEquals("Pollution here is now 7", run("smog set 7.9"));
        assertEquals("Pollution here is now 9", run("smog add 2.9"));
        assertEquals("Pollution here is now 0", run("smog add -20"));
        assertEquals(0, carbon(0, 0).getQuantity());
        // A server start makes Engines choose its engine again, so a new instance replaces the old
        // one.
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(HOST.server));
        assertNotSame(engine, Engines.get());
    }

    @Test
    void flueSwallowsGasAndMovesChunkPollutionToTheNeighbours() {
        config("integration.deferToPollutionOfTheRealms", "true");
        place(3, 4, 3, "minecraft:furnace");
        place(3, 5, 3, "smog:flue");
        BlockPos cloud = place(5, 7, 1, "adpother:carbon[density=heavy]");
        GasEntity gas = gas(4, 5, 4);
        carbon(0, 0).setQuantity(20);
        HOST.tick(20); // one vent: height 1, radius 2 + 1 = 3, strength min(0.8, 0.12)
        assertTrue(LEVEL.getBlockState(cloud).isAir());
        assertTrue(gas.isRemoved());
        // drains (int) min(20, 120 * 0.12 = 14.4) = 14; all 14 reach the eight neighbours in whole units, 1 or 2 each
        assertEquals(6, carbon(0, 0).getQuantity());
        int arrived = 0;
        for (int x = -1; x < 2; x++) for (int z = -1; z < 2; z++) if (x != 0 || z != 0) {
            // Each of the eight surrounding chunks must hold 1 or 2; with whole units and a total
            // of 14, six of them get 2 and two get 1, since 8 × 1 + 6 = 14.
            assertEquals(1.5, carbon(x, z).getQuantity(), 0.5);
            arrived += carbon(x, z).getQuantity();
        }
        assertEquals(14, arrived);
    }

    @Test
    void kubeJSBindings() {
        config("integration.deferToPollutionOfTheRealms", "true");
        // The mod's KubeJS plugin must be registered, must expose SmogBindings under the global
        // name Smog and must let scripts reach the Tier class.
        assertInstanceOf(SmogKubeJSPlugin.class, KubeJSPlugins.plugins().get(0));
        assertSame(SmogBindings.class, KubeJSPlugins.binding("Smog"));
        assertTrue(KubeJSPlugins.filter().isAllowed("dev.landarel.smog.Tier"));
        assertEquals("Pollution of the Realms", SmogBindings.engine());
        assertFalse(SmogBindings.simulating());
        SmogBindings.set(LEVEL, AT, 500);
        SmogBindings.add(LEVEL, AT, 100);
        assertEquals(600, SmogBindings.get(LEVEL, AT), 1e-3);
        assertEquals("heavy", SmogBindings.tier(LEVEL, AT)); // 600 / 1000 = 0.6
        exposure().setQuantity(10);
        // Asking to relieve 99 removes only the 10 the player actually holds.
        assertEquals(10, SmogBindings.relieve(PLAYER, 99), 1e-3);
        assertEquals(5, SmogBindings.clean(LEVEL, AT, 5), 1e-3);
        // On the client level the bindings do nothing: set and add store no value, clean removes
        // nothing and the tier reads clean, while the server chunk keeps 600 − 5 = 595.
        Level client = Minecraft.getInstance().level;
        SmogBindings.set(client, AT, 0);
        SmogBindings.add(client, AT, 5);
        assertEquals(0, SmogBindings.get(client, AT) + SmogBindings.clean(client, AT, 99), 1e-3);
        assertEquals("clean", SmogBindings.tier(client, AT));
        assertEquals(595, carbon(0, 0).getQuantity());
    }
}
