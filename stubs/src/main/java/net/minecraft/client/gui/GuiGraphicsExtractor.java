// Host stand-in: paints GUI draws into an image and records texts and items.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix3x2fStack;

public class GuiGraphicsExtractor {
    public final BufferedImage image;
    public final List<String> strings = new ArrayList<>();
    public final List<ItemStack> items = new ArrayList<>();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public GuiGraphicsExtractor(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void fill(int x1, int y1, int x2, int y2, int argb) {
        paint(g -> {
            g.setColor(new Color(argb, true));
            g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
        });
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        drawString(font, text.getString(), x, y, color, shadow);
    }

    public void text(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        drawString(font, text.text(), x, y, color, shadow);
    }

    public void centeredText(Font font, Component text, int centerX, int y, int color) {
        text(font, text, centerX - font.width(text) / 2, y, color, true);
    }

    public void textWithWordWrap(Font font, Component text, int x, int y, int width, int color, boolean shadow) {
        List<FormattedCharSequence> lines = font.split(text, width);
        for (int i = 0; i < lines.size(); i++) {
            text(font, lines.get(i), x, y + i * font.lineHeight, color, shadow);
        }
    }

    /**
     * Draws a square colored from the hash of the item's name instead of the item itself, and
     * records the stack.
     */
    public void item(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) {
            return;
        }
        items.add(stack);
        fill(x, y, x + 16, y + 16, 0xFF000000 | stack.getItem().toString().hashCode());
    }

    /**
     * Paints the tooltip at once; the game defers it until the rest of the frame is drawn, so
     * later draws here can cover it.
     */
    public void setComponentTooltipForNextFrame(Font font, List<Component> lines, int x, int y) {
        int left = x + 12;
        int top = y - 12;
        int width = lines.stream().mapToInt(font::width).max().orElse(0);
        fill(left - 3, top - 3, left + width + 3, top + lines.size() * font.lineHeight + 3, 0xF0100010);
        for (int i = 0; i < lines.size(); i++) {
            text(font, lines.get(i), left, top + i * font.lineHeight, 0xFFFFFFFF, true);
        }
    }

    private void drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        strings.add(text);
        paint(g -> {
            g.setFont(font.awtFont());
            int baseline = y + g.getFontMetrics().getAscent();
            if (shadow) {
                g.setColor(new Color((color & 0xFF000000) | (color & 0xFCFCFC) >> 2, true));
                g.drawString(text, x + 1, baseline + 1);
            }
            g.setColor(new Color(color, true));
            g.drawString(text, x, baseline);
        });
    }

    private void paint(Consumer<Graphics2D> painter) {
        Graphics2D g = image.createGraphics();
        g.transform(new AffineTransform(pose.m00(), pose.m01(), pose.m10(), pose.m11(), pose.m20(), pose.m21()));
        painter.accept(g);
        g.dispose();
    }
}
