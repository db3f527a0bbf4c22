// Stand-in for Ponder's scene builder: records the title and texts into its scene.
package net.createmod.ponder.foundation;

import net.createmod.ponder.api.element.TextElementBuilder;
import net.createmod.ponder.api.scene.EffectInstructions;
import net.createmod.ponder.api.scene.OverlayInstructions;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.WorldInstructions;

public class PonderSceneBuilder implements SceneBuilder {
    private final PonderScene scene;

    public PonderSceneBuilder(PonderScene scene) { this.scene = scene; }

    @Override
    public PonderScene getScene() { return scene; }

    @Override
    public void title(String sceneId, String title) {
        scene.sceneId = sceneId;
        scene.title = title;
    }

    @Override
    public void configureBasePlate(int xOffset, int zOffset, int basePlateSize) {}

    @Override
    public void showBasePlate() {}

    @Override
    public void idle(int ticks) {}

    @Override
    public WorldInstructions world() { return new WorldInstructions() {}; }

    @Override
    public OverlayInstructions overlay() {
        // The duration is ignored here, while Ponder shows the text box for that many ticks.
        return duration -> new TextElementBuilder() {
            @Override
            public TextElementBuilder text(String defaultText) {
                scene.texts.add(defaultText);
                return this;
            }
        };
    }

    @Override
    public EffectInstructions effects() { return new EffectInstructions() {}; }
}
