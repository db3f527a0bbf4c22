// Stand-in for Ponder's overlay instructions: text boxes.
package net.createmod.ponder.api.scene;

import net.createmod.ponder.api.element.TextElementBuilder;

public interface OverlayInstructions {
    TextElementBuilder showText(int duration);
}
