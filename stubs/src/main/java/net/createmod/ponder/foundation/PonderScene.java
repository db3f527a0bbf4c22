// Stand-in for Ponder's scene: what the stand-in host records of it (schematic, title, texts).
package net.createmod.ponder.foundation;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class PonderScene {
    public final ResourceLocation schematic;
    public final List<String> texts = new ArrayList<>();
    public String sceneId;
    public String title;

    public PonderScene(ResourceLocation schematic) { this.schematic = schematic; }
}
