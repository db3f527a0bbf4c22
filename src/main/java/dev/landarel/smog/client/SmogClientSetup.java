/*
 * Client setup on the mod bus: it loads the partial models, registers the Ponder plugin, and binds
 * the scrubber's block entity renderer. The Ponder registration goes through enqueueWork so that
 * it runs on the main thread.
 */
package dev.landarel.smog.client;

import dev.landarel.smog.SmogRegistry;

import net.createmod.ponder.foundation.PonderIndex;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(modid = "smog", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class SmogClientSetup {
    private SmogClientSetup() {}

    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        // Calling the empty load forces SmogPartials to initialise; both handlers call it so the
        // partial exists whichever event fires first, and the class initialises only once.
        SmogPartials.load();
        event.enqueueWork(() -> PonderIndex.addPlugin(new SmogPonder()));
    }

    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        SmogPartials.load();
        event.registerBlockEntityRenderer(SmogRegistry.SCRUBBER_BE.get(), ScrubberRenderer::new);
    }
}
