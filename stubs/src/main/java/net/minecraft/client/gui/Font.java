// Host stand-in: measures and wraps text with an AWT font.
package net.minecraft.client.gui;

import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public final int lineHeight = 9;
    /**
     * Widths come from an AWT sans-serif face, not the game's glyphs, so wrapping and positions
     * differ from the game.
     */
    private final java.awt.Font awt = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 9);
    private final FontRenderContext context = new FontRenderContext(new AffineTransform(), false, false);

    public int width(String text) {
        return (int) Math.ceil(awt.getStringBounds(text, context).getWidth());
    }

    public int width(Component text) {
        return width(text.getString());
    }

    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        // Styles are lost because only getString() is split; the game keeps the style of each
        // part.
        for (String paragraph : text.getString().split("\n", -1)) {
            String line = "";
            for (String word : paragraph.split(" ")) {
                String joined = line.isEmpty() ? word : line + " " + word;
                if (width(joined) <= maxWidth) {
                    line = joined;
                    continue;
                }
                if (!line.isEmpty()) {
                    lines.add(new FormattedCharSequence(line));
                }
                while (width(word) > maxWidth) {
                    String head = plainSubstrByWidth(word, maxWidth);
                    head = head.isEmpty() ? word.substring(0, 1) : head;
                    lines.add(new FormattedCharSequence(head));
                    word = word.substring(head.length());
                }
                line = word;
            }
            lines.add(new FormattedCharSequence(line));
        }
        return lines;
    }

    public String plainSubstrByWidth(String text, int maxWidth) {
        int end = 0;
        while (end < text.length() && width(text.substring(0, end + 1)) <= maxWidth) {
            end++;
        }
        return text.substring(0, end);
    }

    public java.awt.Font awtFont() {
        return awt;
    }
}
