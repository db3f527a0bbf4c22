// Stand-in for FML's set-up event whose queued work runs on the main thread, here at once.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class ParallelDispatchEvent extends Event implements IModBusEvent {
    public void enqueueWork(Runnable work) { work.run(); }
}
