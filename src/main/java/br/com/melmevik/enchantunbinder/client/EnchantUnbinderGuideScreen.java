/*
 * Draws a two-page guide book as a container screen. The background pass paints the cover, both
 * pages and the spine, then the left page (title, intro, table hint and note box) and the right
 * page (three numbered steps and a result box). Later fills paint over earlier ones, so this order
 * sets the layering. The helpers scale text and items by pushing the pose, translating, scaling
 * and popping, so callers give positions in screen pixels while content shrinks.
 */
package br.com.melmevik.enchantunbinder.client;

import br.com.melmevik.enchantunbinder.EnchantUnbinder;
import br.com.melmevik.enchantunbinder.EnchantUnbinderGuideScreenHandler;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class EnchantUnbinderGuideScreen extends AbstractContainerScreen<EnchantUnbinderGuideScreenHandler> {
	/**
	 * W and H are passed to the parent as the image size, which sets leftPos and topPos; every
	 * drawing position is an offset from those.
	 */
	private static final int W = 430;
	private static final int H = 244;
	private static final int PAGE_W = 198;
	private static final int PAGE_H = 216;
	private static final int LEFT_X = 12;
	/**
	 * 220 = LEFT_X + PAGE_W + 10, which leaves a 10-pixel gap where the 8-pixel spine is drawn,
	 * starting one pixel after the left page.
	 */
	private static final int RIGHT_X = 220;
	private static final int PAGE_Y = 14;
	private static final int PAPER = 0xFFF0E2B5;
	private static final int PAPER_DARK = 0xFFD3BE87;
	private static final int BOOK_COVER = 0xFF17321F;
	private static final int BOOK_COVER_DARK = 0xFF09160D;
	private static final int BOOK_COVER_HIGHLIGHT = 0xFF2F7041;
	private static final int INK = 0xFF3A3025;
	private static final int MUTED = 0xFF77684F;
	private static final int GREEN = 0xFF357C49;
	private static final int TITLE_GREEN = 0xFF176331;
	private static final int GOLD = 0xFF9A742B;
	private static final int RESULT_GOLD = 0xFFC8922A;

	public EnchantUnbinderGuideScreen(EnchantUnbinderGuideScreenHandler handler, Inventory inventory, Component title) {
		super(handler, inventory, title, W, H);
	}

	@Override
	public void extractBackground(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
		// The parent background goes first so the shadow, cover, pages and text all paint on top
		// of it.
		super.extractBackground(context, mouseX, mouseY, delta);

		int bx = this.leftPos;
		int by = this.topPos;

		// A translucent shadow is inset 4 pixels and sits below the cover, which starts 4 pixels
		// lower.
		context.fill(bx + 4, by + 8, bx + W - 4, by + H - 4, 0xAA000000);
		context.fill(bx, by + 4, bx + W, by + H - 8, BOOK_COVER);
		context.fill(bx + 4, by + 7, bx + W - 4, by + H - 11, BOOK_COVER_DARK);

		drawPage(context, bx + LEFT_X, by + PAGE_Y, PAGE_W, PAGE_H, false);
		drawPage(context, bx + RIGHT_X, by + PAGE_Y, PAGE_W, PAGE_H, true);

		int spineX = bx + LEFT_X + PAGE_W + 1;
		context.fill(spineX, by + 18, spineX + 8, by + PAGE_Y + PAGE_H - 4, BOOK_COVER_DARK);
		context.fill(spineX + 3, by + 18, spineX + 5, by + PAGE_Y + PAGE_H - 4, BOOK_COVER_HIGHLIGHT);

		drawLeft(context, bx, by);
		drawRight(context, bx, by);
	}

	private void drawPage(GuiGraphicsExtractor context, int x, int y, int w, int h, boolean right) {
		context.fill(x, y, x + w, y + h, PAPER_DARK);
		context.fill(x + 2, y + 2, x + w - 2, y + h - 2, PAPER);
		// Faint ruled lines near the top and bottom, with a vertical margin line on the page's
		// outer edge: the left edge for the left page and the right edge for the right page.
		context.fill(x + 7, y + 9, x + w - 7, y + 10, 0x33A88E58);
		context.fill(x + 7, y + h - 10, x + w - 7, y + h - 9, 0x33A88E58);

		if (right) {
			context.fill(x + w - 5, y + 12, x + w - 4, y + h - 12, 0x22947B4B);
		} else {
			context.fill(x + 4, y + 12, x + 5, y + h - 12, 0x22947B4B);
		}
	}

	private void drawLeft(GuiGraphicsExtractor context, int bx, int by) {
		int px = bx + LEFT_X + 16;
		int py = by + PAGE_Y + 15;
		int centerX = bx + LEFT_X + PAGE_W / 2;

		drawCenteredScaledText(context, Component.translatable("screen.enchantunbinder.guide.guide_word"), centerX, py, MUTED, 0.86F);
		drawCenteredScaledText(context, Component.literal("Enchant Unbinder"), centerX, py + 14, TITLE_GREEN, 1.0F);
		context.fill(px, py + 28, bx + LEFT_X + PAGE_W - 16, py + 29, GOLD);

		drawScaledWrapped(context, Component.translatable("screen.enchantunbinder.guide.intro"),
				px, py + 40, PAGE_W - 32, INK, 0.86F, 5);

		int iconY = py + 93;
		drawScaledItem(context, new ItemStack(EnchantUnbinder.UNBINDING_TABLE_ITEM), px + 4, iconY, 0.88F);
		drawScaledWrapped(context, Component.translatable("screen.enchantunbinder.guide.table_hint"),
				px + 27, iconY + 1, PAGE_W - 59, INK, 0.75F, 3);

		int noteY = py + 132;
		// The note box is PAGE_W - 32 wide with a 3-pixel green bar; its text is inset 9 pixels
		// and given PAGE_W - 50 so it stays inside the box.
		context.fill(px, noteY, px + PAGE_W - 32, noteY + 43, 0x11357C49);
		context.fill(px, noteY, px + 3, noteY + 43, GREEN);
		drawScaledWrapped(context, Component.translatable("screen.enchantunbinder.guide.note"),
				px + 9, noteY + 7, PAGE_W - 50, INK, 0.75F, 4);
	}

	private void drawRight(GuiGraphicsExtractor context, int bx, int by) {
		int px = bx + RIGHT_X + 16;
		int py = by + PAGE_Y + 15;

		context.text(this.font, Component.translatable("screen.enchantunbinder.guide.how_to"), px, py, GREEN, false);

		context.fill(px, py + 14, bx + RIGHT_X + PAGE_W - 16, py + 15, GOLD);

		// Steps are 44 pixels apart; four wrapped lines at scale 0.75 take 4 × 11 × 0.75 = 33
		// pixels, so one step fits above the next.
		drawStep(context, 1, new ItemStack(Items.DIAMOND_PICKAXE), Component.translatable("screen.enchantunbinder.guide.step1"), px, py + 29);
		drawStep(context, 2, new ItemStack(Items.BOOK), Component.translatable("screen.enchantunbinder.guide.step2"), px, py + 73);
		drawStep(context, 3, new ItemStack(Items.ENCHANTED_BOOK), Component.translatable("screen.enchantunbinder.guide.step3"), px, py + 117);

		// Three lines at scale 0.72 take about 23.8 pixels; starting 8 pixels down, they end near
		// 32, inside the 34-pixel box.
		int resultY = py + 152;
		int resultH = 34;
		context.fill(px, resultY, px + PAGE_W - 32, resultY + resultH, 0x18C8922A);
		context.fill(px, resultY, px + 3, resultY + resultH, RESULT_GOLD);
		drawScaledWrapped(context, Component.translatable("screen.enchantunbinder.guide.result"), px + 9, resultY + 8, PAGE_W - 50, INK, 0.72F, 3);
	}

	/**
	 * Text starts at x + 43 with width PAGE_W - 75, so it ends at x + 166, which is exactly the
	 * right page's 16-pixel margin.
	 */
	private void drawStep(GuiGraphicsExtractor context, int number, ItemStack icon, Component description, int x, int y) {
		context.fill(x, y, x + 20, y + 20, 0x22357C49);
		context.text(this.font, Component.literal(String.valueOf(number)), x + 7, y + 6, GREEN, false);
		drawScaledItem(context, icon, x + 25, y + 2, 0.72F);
		drawScaledWrapped(context, description, x + 43, y + 1, PAGE_W - 75, INK, 0.75F, 4);
	}

	private void drawCenteredScaledText(GuiGraphicsExtractor context, Component text, int centerX, int y, int color, float scale) {
		// Width is measured unscaled, then scaled; 100-pixel text at 0.86 becomes 86, so drawing
		// starts at centerX - 43.
		int width = (int) (this.font.width(text) * scale);
		context.pose().pushMatrix();
		context.pose().translate(centerX - width / 2, y);
		context.pose().scale(scale, scale);
		context.text(this.font, text, 0, 0, color, false);
		context.pose().popMatrix();
	}

	private void drawScaledWrapped(GuiGraphicsExtractor context, Component text, int x, int y, int width, int color, float scale, int maxLines) {
		// Wrapping works in unscaled font units so lines fit after scaling; 166 / 0.86 = 193.02
		// gives 193. Math.max keeps the width at least 1.
		int logicalWidth = Math.max(1, (int) Math.floor(width / scale));
		List<FormattedCharSequence> lines = this.font.split(text, logicalWidth);
		int count = Math.min(maxLines, lines.size());

		context.pose().pushMatrix();
		context.pose().translate(x, y);
		context.pose().scale(scale, scale);
		for (int i = 0; i < count; i++) {
			// The 11-unit line spacing is also scaled, so lines sit 11 × scale pixels apart on
			// screen.
			context.text(this.font, lines.get(i), 0, i * 11, color, false);
		}
		context.pose().popMatrix();
	}

	private void drawScaledItem(GuiGraphicsExtractor context, ItemStack stack, int x, int y, float scale) {
		context.pose().pushMatrix();
		context.pose().translate(x, y);
		context.pose().scale(scale, scale);
		// The 16-pixel item is drawn at the pose origin, so at scale 0.72 it covers about 11.5
		// pixels.
		context.item(stack, 0, 0);
		context.pose().popMatrix();
	}

	/**
	 * Left empty so the default title and inventory labels are not drawn over the book.
	 */
	@Override
	protected void extractLabels(GuiGraphicsExtractor context, int mouseX, int mouseY) {
	}
}
