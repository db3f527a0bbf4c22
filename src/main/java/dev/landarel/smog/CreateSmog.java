/*
 * Entry point that NeoForge constructs with the mod event bus and container. It registers content
 * through SmogRegistry, wires Simulation's config load and reload handlers, and registers
 * Config.SPEC as the COMMON config. id builds resource locations in the smog namespace, so
 * id("flue") gives smog:flue.
 */
package dev.landarel.smog;

import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;

import org.slf4j.Logger;

@Mod(CreateSmog.ID)
public class CreateSmog {

  public static final String ID = "smog";
  public static final String ADPOTHER = "adpother";
  public static final Logger LOG = LogUtils.getLogger();

  public CreateSmog(IEventBus bus, ModContainer container) {
    SmogRegistry.register(bus);
    // Simulation's config listeners are mod-bus events, which the game bus its class is on refuses.
    bus.addListener(ModConfigEvent.Loading.class, Simulation::onConfig);
    bus.addListener(ModConfigEvent.Reloading.class, Simulation::onConfigReload);
    container.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
  }

  public static ResourceLocation id(String path) {
    return ResourceLocation.fromNamespaceAndPath(ID, path);
  }
}
