/*
 * Checks the client side of the mod. It covers the reading synced from the server and the
 * severity, tier and smog level derived from it, and the ash particles and fog that follow the
 * smog level. It also checks the aerometer overlay and when it shows, the tooltips, and the
 * renderer, model and ponder registrations. The synced values stay across ticks until a
 * disconnect, which resets them to zero.
 */
package dev.landarel.smog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import dev.landarel.smog.client.ClientPollution;
import dev.landarel.smog.client.ScrubberRenderer;

import java.awt.image.BufferedImage;
import java.util.List;

import net.createmod.ponder.foundation.PonderIndex;
import net.createmod.ponder.foundation.PonderScene;
import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class ClientTest extends TestHost {
    private static final Minecraft MC = Minecraft.getInstance();

    @Test
    void syncAndClientView() {
        config("simulation.tickInterval", "1200"); // no simulation step: the reading stays put
        run("smog set 8000");
        HOST.tick(40); // a sync within the first 20 ticks, then 21+ client ticks easing toward it
        // toxic: severity (8000 - 400) / (8000 - 400) = 1, tier index 4
        assertEquals(8000, ClientPollution.value(), 1e-3);
        assertEquals(1, ClientPollution.severity(), 1e-6);
        assertEquals(4, ClientPollution.tier());
        // The smog level expected after one more client tick: the old value plus 1.5% of the gap
        // to 1.
        float s = ClientPollution.smog() + 0.015f * (1 - ClientPollution.smog());
        MC.level.particles.clear();
        MC.tick(); // client only: closes 1.5% of the gap, s >= 1 - 0.985^22 > 0.12
        assertEquals(s, ClientPollution.smog(), 1e-5);
        // Ash spawned that tick is one plus floor(s × 5), e.g. 1 + floor(0.3 × 5) = 2 at s 0.3.
        assertEquals(1 + Mth.floor(s * 5), MC.level.particles.get(ParticleTypes.ASH));
        MC.frame(64, 64);
        // Fog distance and colour move from the plain sky values at s 0 to the smog values at s 1,
        // e.g. fogFar goes from 192 to 40.
        assertEquals(Mth.lerp(s, 192, 40), MC.fogFar, 1e-3);
        assertEquals(Mth.lerp(s, 0.75f, 0.31f), MC.fogRed, 1e-5);
        assertEquals(Mth.lerp(s, 0.85f, 0.29f), MC.fogGreen, 1e-5);
        assertEquals(Mth.lerp(s, 1f, 0.25f), MC.fogBlue, 1e-5);
        // After reconnecting, every client value is back to zero, which their sum checks in one
        // assertion.
        MC.disconnect();
        MC.start();
        assertEquals(0, ClientPollution.value() + ClientPollution.severity() + ClientPollution.smog() + ClientPollution.tier());
        MC.tick(); // no smog: no ash, vanilla fog
        MC.frame(64, 64);
        // The ash entry is missing entirely, not just zero.
        assertNull(MC.level.particles.get(ParticleTypes.ASH));
        assertEquals(192, MC.fogFar);
        assertEquals(0.75f, MC.fogRed);
    }

    @Test
    void aerometer() {
        config("simulation.tickInterval", "1200");
        run("smog set 2000");
        run("item offhand smog:aerometer");
        HOST.tick(20);
        BufferedImage image = MC.frame(320, 240);
        assertEquals(List.of("Aerometer", "2000", "Moderate"), MC.gui.strings);
        // bar 84 * (2000 - 400) / 7600 = 17.7 -> 18 gold pixels; row 240 - 74 + 18, from x 160 - 48 + 6
        int gold = 0;
        // Counts the pixels in the 84-wide bar row that are exactly gold, ignoring alpha.
        for (int x = 118; x < 202; x++) if ((image.getRGB(x, 184) & 0xFFFFFF) == 0xFFAA00) gold++;
        assertEquals(18, gold);
    }

    @Test
    void aerometerShowsOnlyWhenHeldAndGuiShown() {
        run("item mainhand smog:aerometer");
        HOST.tick(1);
        // With the GUI hidden, no aerometer strings are drawn even though the item is held.
        MC.options.hideGui = true;
        MC.frame(320, 240);
        MC.options.hideGui = false;
        assertEquals(List.of(), MC.gui.strings);
        MC.frame(320, 240);
        assertEquals("Aerometer", MC.gui.strings.get(0));
        // Emptying the hand and ticking hides the overlay again.
        PLAYER.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        HOST.tick(1);
        MC.frame(320, 240);
        assertEquals(List.of(), MC.gui.strings);
    }

    @Test
    void tooltips() {
        assertEquals(List.of("Aerometer", "Hold it to read the air."),
                MC.tooltip(new ItemStack(SmogRegistry.AEROMETER.get())).stream().map(Component::getString).toList());
        // Other items get only their name line.
        assertEquals(1, MC.tooltip(new ItemStack(Items.AIR)).size());
    }

    @Test
    void clientRegistrations() {
        assertInstanceOf(ScrubberRenderer.class, MC.blockEntityRenderers.get(SmogRegistry.SCRUBBER_BE.get()));
        assertTrue(PartialModel.all().stream()
                .anyMatch(p -> p.modelLocation().equals(CreateSmog.id("block/air_scrubber_propeller"))));
        List<PonderScene> scenes = PonderIndex.scenes().get(CreateSmog.id("air_scrubber"));
        // Both ids point to the same list of scenes.
        assertEquals(scenes, PonderIndex.scenes().get(CreateSmog.id("flue")));
        assertEquals("Cleaning the air", scenes.get(0).title);
        assertEquals(5, scenes.get(0).texts.size());
        assertEquals("Anything that burns fouls the air of the chunk it stands in", scenes.get(0).texts.get(0));
    }
}
