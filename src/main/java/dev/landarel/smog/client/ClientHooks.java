/*
 * Client-side game-bus handlers that turn the synced pollution reading into ash, fog and colour,
 * and add lang-file tooltip lines. Every client tick first advances ClientPollution's easing and
 * then spawns ash around the player. The two fog handlers read the same eased smog value to pull
 * the horizon in and tint it. Logging out clears the stored reading.
 */
package dev.landarel.smog.client;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.material.FogType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

@EventBusSubscriber(modid = "smog", value = Dist.CLIENT)
public final class ClientHooks {
    private ClientHooks() {}

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        // The easing steps before the level, player and pause checks, so it keeps moving even when
        // those make the handler return early.
        ClientPollution.tick();
        Minecraft minecraft = Minecraft.getInstance();
        ClientLevel level = minecraft.level;
        LocalPlayer player = minecraft.player;
        if (level == null || player == null || minecraft.isPaused()) {
            return;
        }
        float smog = ClientPollution.smog();
        // Below 0.12 no ash is spawned, though fog already starts at 0.02.
        if (smog < 0.12F) {
            return;
        }
        // Ash drifting down around the player, a few particles more as the smog
        // thickens.
        int attempts = 1 + Mth.floor(smog * 5);
        // At smog 0.5 this makes 1 + floor(2.5) = 3 particles a tick; at 1.0 it makes 6.
        for (int i = 0; i < attempts; i++) {
            // Ash lands in a 24 by 24 block area centred on the player, from 2.4 blocks below to
            // 9.6 above, and sinks slowly.
            level.addParticle(
                    ParticleTypes.ASH,
                    player.getX() + (level.random.nextDouble() - 0.5) * 24,
                    player.getY() + (level.random.nextDouble() - 0.2) * 12,
                    player.getZ() + (level.random.nextDouble() - 0.5) * 24,
                    0,
                    -0.01,
                    0);
        }
    }

    @SubscribeEvent
    public static void onRenderFog(ViewportEvent.RenderFog event) {
        float smog = ClientPollution.smog();
        // Underwater and lava fog are left alone, and traces below 0.02 change nothing.
        if (smog < 0.02F || event.getCamera().getFluidInCamera() != FogType.NONE) {
            return;
        }
        // Close the horizon as the fog thickens, down to at most 40 blocks.
        float far = event.getFarPlaneDistance();
        // With a far plane of 200 and smog 0.5 this gives lerp(0.5, 200, 40) = 120; a far plane
        // already under 40 is kept.
        event.setFarPlaneDistance(Mth.lerp(smog, far, Math.min(far, 40)));
        event.setNearPlaneDistance(Mth.lerp(smog, event.getNearPlaneDistance(), 0));
        // NeoForge applies the changed fog distances only when this event is cancelled.
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onFogColor(ViewportEvent.ComputeFogColor event) {
        float smog = ClientPollution.smog();
        if (smog < 0.02F || event.getCamera().getFluidInCamera() != FogType.NONE) {
            return;
        }
        // Each channel blends toward a fixed grey-brown and reaches exactly 0.31, 0.29, 0.25 at
        // smog 1.
        event.setRed(Mth.lerp(smog, event.getRed(), 0.31F));
        event.setGreen(Mth.lerp(smog, event.getGreen(), 0.29F));
        event.setBlue(Mth.lerp(smog, event.getBlue(), 0.25F));
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // Clearing on logout means the next world starts with clear air instead of the last
        // server's reading and eased fog.
        ClientPollution.reset();
    }

    // Up to four lines of flavour on our items, via the lang file:
    // tooltip.smog.<path> and tooltip.smog.<path>.2 .. .4
    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(event.getItemStack().getItem());
        if (!"smog".equals(id.getNamespace())) {
            return;
        }
        String base = "tooltip.smog." + id.getPath();
        for (int line = 1; line <= 4; line++) {
            String key = line == 1 ? base : base + "." + line;
            // Lookup stops at the first missing key, so a missing .2 hides any .3 or .4.
            if (!I18n.exists(key)) {
                return;
            }
            event.getToolTip()
                    .add(Component.translatable(key).withStyle(ChatFormatting.DARK_GRAY));
        }
    }
}
