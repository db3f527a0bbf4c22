/*
 * Draws a small pollution panel above the hotbar while the player holds an Aerometer in either
 * hand. The mod-bus registration adds render as a GUI layer above the vanilla hotbar. Each frame
 * it bails out when there is no player, the GUI is hidden or no Aerometer is held. Otherwise it
 * reads the tier, severity and value from ClientPollution and draws a backdrop, the title, the
 * floored value, a fill bar and the tier word.
 */
package dev.landarel.smog.client;

import dev.landarel.smog.CreateSmog;
import dev.landarel.smog.SmogRegistry;
import dev.landarel.smog.Tier;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

/**
 * A quiet readout above the hotbar while an Aerometer is held: the number,
 * the tier colour, a small bar, and the one word. No vignette, no warning
 * icon.
 */
@EventBusSubscriber(modid = "smog", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class AerometerHud {
    /**
     * Panel width and bar length; 96 minus 84 leaves the 6 pixel margin on each side that the x +
     * 6 offsets use.
     */
    private static final int WIDTH = 96;
    private static final int BAR = 84;

    private AerometerHud() {}

    @SubscribeEvent
    public static void register(RegisterGuiLayersEvent event) {
        event.registerAbove(VanillaGuiLayers.HOTBAR, CreateSmog.id("aerometer"), AerometerHud::render);
    }

    private static void render(GuiGraphics graphics, DeltaTracker delta) {
        Minecraft minecraft = Minecraft.getInstance();
        Player player = minecraft.player;
        if (player == null || minecraft.options.hideGui || !holding(player)) {
            return;
        }
        // The tier index from the server is clamped into the enum's range, so an index past the
        // end picks the last tier instead of throwing.
        Tier tier = Tier.values()[Mth.clamp(ClientPollution.tier(), 0, Tier.values().length - 1)];
        int colour = tier.rgb();
        // Severity is the un-eased target in 0..1, so the bar jumps at once while the fog eases;
        // 0.5 gives round(84 * 0.5) = 42 pixels, and the clamp keeps it within 0..84.
        int fill = Mth.clamp(Math.round(BAR * ClientPollution.severity()), 0, BAR);
        int x = graphics.guiWidth() / 2 - WIDTH / 2;
        // The panel is centred horizontally and sits 74 pixels above the bottom of the GUI.
        int y = graphics.guiHeight() - 74;

        // A 26 pixel translucent black backdrop, then a 1 pixel faint white edge along its top.
        graphics.fill(x, y, x + WIDTH, y + 26, 0x90000000);
        graphics.fill(x, y, x + WIDTH, y + 1, 0x40FFFFFF);
        graphics.drawString(
                minecraft.font,
                Component.translatable("gui.smog.aerometer.title"),
                x + 6,
                y + 5,
                0xA0A0A0,
                false);
        // The number is right-aligned: its x is the panel's right edge minus the 6 pixel margin
        // minus the text's measured width.
        graphics.drawString(minecraft.font,
                Component.literal(String.valueOf(Mth.floor(ClientPollution.value()))),
                x + WIDTH - 6 - minecraft.font.width(String.valueOf(Mth.floor(ClientPollution.value()))),
                y + 5,
                0xFFFFFF,
                false);
        graphics.fill(x + 6, y + 16, x + 6 + BAR, y + 21, 0xFF202020);
        if (fill > 0) {
            // OR-ing in 0xFF000000 forces the tier colour fully opaque, since fill takes an ARGB
            // value.
            graphics.fill(x + 6, y + 16, x + 6 + fill, y + 21, 0xFF000000 | colour);
        }
        // The tier word sits 8 pixels below the bar's top, in the same tier colour.
        graphics.drawString(minecraft.font, tier.text(), x + 6, y + 16 + 8, colour, false);
    }

    private static boolean holding(Player player) {
        return player.getMainHandItem().is(SmogRegistry.AEROMETER.get())
                || player.getOffhandItem().is(SmogRegistry.AEROMETER.get());
    }
}
