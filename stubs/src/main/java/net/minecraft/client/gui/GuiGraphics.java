// Stand-in for Minecraft's GUI drawing context, painting with Java2D on an image and recording the drawn strings.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class GuiGraphics {
    private static final java.awt.Font GLYPHS = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 10);
    private final BufferedImage image;
    private final Graphics2D graphics;
    /**
     * Text of every drawString call, in order; the game's GuiGraphics has no such list.
     */
    public final List<String> strings = new ArrayList<>();

    public GuiGraphics(BufferedImage image) {
        this.image = image;
        graphics = image.createGraphics();
        graphics.setFont(GLYPHS);
    }

    public int guiWidth() { return image.getWidth(); }

    public int guiHeight() { return image.getHeight(); }

    public void fill(int x1, int y1, int x2, int y2, int argb) {
        graphics.setColor(new Color(argb, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        String s = text.getString();
        strings.add(s);
        // A styled colour wins over the given one, keeping its alpha; alpha 0 counts as opaque, as in the game.
        if (text instanceof MutableComponent m && m.getColor() != null && m.getColor().getColor() != null) color = color & 0xFF000000 | m.getColor().getColor();
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        if (shadow) glyphs(s, x + 1, y + 1, color & 0xFF000000 | (color & 0xFCFCFC) >> 2);
        glyphs(s, x, y, color);
        return x + font.width(s) + (shadow ? 1 : 0);
    }

    /**
     * Draws each character in its own 6-pixel cell with an AWT font, not the game's glyph atlas.
     */
    private void glyphs(String s, int x, int y, int argb) {
        graphics.setColor(new Color(argb, true));
        for (int i = 0; i < s.length(); i++) graphics.drawString(String.valueOf(s.charAt(i)), x + 6 * i, y + 8);
    }
}
