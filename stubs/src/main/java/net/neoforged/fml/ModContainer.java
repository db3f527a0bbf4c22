// Stand-in for FML's container of a loaded mod: its id, bus and configs.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private final IEventBus bus;
    private final List<ModConfig> configs = new ArrayList<>();

    public ModContainer(String modId, IEventBus bus) {
        this.modId = modId;
        this.bus = bus;
    }

    public String getModId() { return modId; }

    public List<ModConfig> getConfigs() { return configs; }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) { configs.add(new ModConfig(type, spec, modId)); }
}
