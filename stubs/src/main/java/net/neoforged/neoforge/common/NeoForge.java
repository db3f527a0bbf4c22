// Stand-in for NeoForge's game event bus, which refuses mod-bus events as NeoForge's does.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.IModBusEvent;

public final class NeoForge {
    public static final IEventBus EVENT_BUS = BusBuilder.builder().classChecker(type -> {
        if (IModBusEvent.class.isAssignableFrom(type))
            throw new IllegalArgumentException(type.getSimpleName() + " is an IModBusEvent and cannot be registered on the game bus");
    }).build();

    private NeoForge() {}
}
