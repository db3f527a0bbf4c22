// Stand-in for Minecraft's GUI font: every glyph 6 pixels wide, lines 9 pixels high.
package net.minecraft.client.gui;

public class Font {
    public final int lineHeight = 9;

    public int width(String text) { return text.length() * 6; }
}
