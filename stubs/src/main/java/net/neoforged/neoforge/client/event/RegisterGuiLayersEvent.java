// Stand-in for NeoForge's GUI layer registration, posted on the mod bus; layers go to the Minecraft stand-in in drawing order.
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterGuiLayersEvent extends Event implements IModBusEvent {
    public void registerAbove(ResourceLocation other, ResourceLocation id, LayeredDraw.Layer layer) {
        Map<ResourceLocation, LayeredDraw.Layer> layers = Minecraft.getInstance().guiLayers;
        if (layers.containsKey(id)) throw new IllegalStateException("Layer already registered: " + id);
        Map<ResourceLocation, LayeredDraw.Layer> old = new LinkedHashMap<>(layers);
        layers.clear();
        old.forEach((key, value) -> {
            layers.put(key, value);
            if (key.equals(other)) layers.put(id, layer);
        });
        layers.putIfAbsent(id, layer);
    }
}
