// Stand-in for Ponder's index: runs each plugin's storyboards at once and keeps the recorded scenes per component.
package net.createmod.ponder.foundation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.createmod.ponder.api.registration.MultiSceneBuilder;
import net.createmod.ponder.api.registration.PonderPlugin;
import net.createmod.ponder.api.scene.PonderStoryBoard;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.minecraft.resources.ResourceLocation;

public final class PonderIndex {
    private static final Map<ResourceLocation, List<PonderScene>> SCENES = new LinkedHashMap<>();

    private PonderIndex() {}

    public static synchronized void addPlugin(PonderPlugin plugin) {
        plugin.registerScenes(components -> new MultiSceneBuilder() {
            @Override
            public MultiSceneBuilder addStoryBoard(String schematicPath, PonderStoryBoard storyBoard) {
                PonderScene scene = new PonderScene(ResourceLocation.fromNamespaceAndPath(plugin.getModId(), schematicPath));
                // The program runs now, where Ponder runs it only when the scene is opened.
                storyBoard.program(new PonderSceneBuilder(scene), new SceneBuildingUtil() {});
                for (ResourceLocation id : components) SCENES.computeIfAbsent(id, k -> new ArrayList<>()).add(scene);
                return this;
            }
        });
    }

    public static synchronized Map<ResourceLocation, List<PonderScene>> scenes() { return new LinkedHashMap<>(SCENES); }
}
