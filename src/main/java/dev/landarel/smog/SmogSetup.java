/*
 * Wires the mod into NeoForge on the mod event bus. It registers the clientbound SmogSync payload,
 * adds the scrubber's Create movement behaviour, and exposes the scrubber's item and fluid storage
 * as block capabilities.
 */
package dev.landarel.smog;

import com.simibubi.create.api.behaviour.movement.MovementBehaviour;

import dev.landarel.smog.client.ClientPollution;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "smog", bus = EventBusSubscriber.Bus.MOD)
public final class SmogSetup {
    private SmogSetup() {}

    @SubscribeEvent
    public static void payloads(RegisterPayloadHandlersEvent event) {
        // Protocol version "1" must match on both sides, and optional() lets clients without this
        // channel still connect. The handler passes each payload to ClientPollution on the main
        // thread through enqueueWork.
        PayloadRegistrar registrar = event.registrar("1").optional();
        registrar.playToClient(
                SmogSync.TYPE,
                SmogSync.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> ClientPollution.accept(payload))
        );
    }

    @SubscribeEvent
    public static void common(FMLCommonSetupEvent event) {
        // Common setup can run in parallel across mods, so the write to Create's registry is
        // queued onto the main thread.
        event.enqueueWork(() ->
                MovementBehaviour.REGISTRY.register(SmogRegistry.SCRUBBER.get(), new ScrubberMovement()));
    }

    /** Expose the scrubber's inventory and tank to neighbouring blocks. */
    @SubscribeEvent
    public static void capabilities(RegisterCapabilitiesEvent event) {
        // The side argument is ignored, so every face sees the same inventory and tank.
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, SmogRegistry.SCRUBBER_BE.get(),
                (be, side) -> be.brain().inventory());
        event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, SmogRegistry.SCRUBBER_BE.get(),
                (be, side) -> be.brain().tank());
    }
}
