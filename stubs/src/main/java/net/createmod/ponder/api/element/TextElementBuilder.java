// Stand-in for Ponder's text box builder; only the text itself is kept.
package net.createmod.ponder.api.element;

import net.minecraft.world.phys.Vec3;

public interface TextElementBuilder {
    TextElementBuilder text(String defaultText);

    default TextElementBuilder attachKeyFrame() { return this; }

    default TextElementBuilder placeNearTarget() { return this; }

    default TextElementBuilder pointAt(Vec3 vec) { return this; }
}
