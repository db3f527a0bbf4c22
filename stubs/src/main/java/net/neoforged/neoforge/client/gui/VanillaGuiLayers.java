// Stand-in for NeoForge's ids of the vanilla GUI layers; the stand-in draws only the hotbar.
package net.neoforged.neoforge.client.gui;

import net.minecraft.resources.ResourceLocation;

public final class VanillaGuiLayers {
    public static final ResourceLocation HOTBAR = ResourceLocation.parse("hotbar");

    private VanillaGuiLayers() {}
}
