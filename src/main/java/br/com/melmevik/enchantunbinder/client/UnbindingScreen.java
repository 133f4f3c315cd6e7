/*
 * Client screen for a container in which the player puts an enchanted item and a book, picks one
 * enchantment from a scrolling list, and presses a button to extract it at an experience cost.
 * Each frame, extractBackground paints the frames, the list, the details of the chosen entry and
 * the button, and extractRenderState then adds row tooltips on top. The fields selectedIndex and
 * scrollOffset are shared by drawing, clicking and scrolling. They can go stale when the menu's
 * list changes, so every reader clamps them through normalizeSelection before indexing. Clicks
 * either reject a wrong cursor item with a timed message, change the selection, or send a button
 * id that carries the selected index to the menu.
 */
package br.com.melmevik.enchantunbinder.client;

import br.com.melmevik.enchantunbinder.EnchantmentUtils;
import br.com.melmevik.enchantunbinder.UnbindingScreenHandler;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.EnchantmentTags;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class UnbindingScreen extends AbstractContainerScreen<UnbindingScreenHandler> {
    /**
     * Size of the whole window. The superclass derives leftPos and topPos from it, and every other
     * coordinate in this class is an offset from that corner.
     */
    private static final int GUI_W = 326;
    private static final int GUI_H = 240;

    private static final int LEFT_X = 8;
    private static final int LEFT_Y = 22;
    private static final int LEFT_W = 120;

    /**
     * All three upper panels share this height, so they end at y+138, just above the inventory
     * panel that starts at y+143.
     */
    private static final int PANEL_H = 116;

    private static final int CENTER_X = 134;
    private static final int CENTER_W = 56;

    private static final int RIGHT_X = 196;
    private static final int RIGHT_Y = 22;
    private static final int RIGHT_W = 122;

    /**
     * Each row is 16 px tall, but only 15 px are filled, so five rows span y+49 to y+129 inside
     * the left panel. The text inside a row gets 106 - 12 = 94 px of width.
     */
    private static final int ENCHANT_LIST_X = 15;
    private static final int ENCHANT_LIST_Y = 49;
    private static final int ENCHANT_LIST_W = 106;
    private static final int ENCHANT_ROW_H = 16;
    private static final int MAX_VISIBLE_ENCHANTMENTS = 5;

    /**
     * The button spans x+204 to x+310, inside the right panel (x+196 to x+318). The click test in
     * mouseClicked uses these same constants.
     */
    private static final int ACTION_X = 204;
    private static final int ACTION_Y = 116;
    private static final int ACTION_W = 106;
    private static final int ACTION_H = 18;

    private static final int COLOR_FRAME = 0xFF090D0A;
    private static final int COLOR_BG = 0xFF121915;
    private static final int COLOR_PANEL = 0xFF1E2922;
    private static final int COLOR_PANEL_INNER = 0xFF172019;
    private static final int COLOR_SLOT = 0xFF2A382E;
    private static final int COLOR_SLOT_INNER = 0xFF151D18;
    private static final int COLOR_GREEN = 0xFF5FD17A;
    private static final int COLOR_GREEN_DARK = 0xFF2D7442;
    private static final int COLOR_GOLD = 0xFFF4C542;
    private static final int COLOR_GOLD_DARK = 0xFFA87818;
    private static final int COLOR_GOLD_ACCENT = 0xFFD6A62F;
    private static final int COLOR_TEXT = 0xFFF1F4EE;
    private static final int COLOR_MUTED = 0xFFA9B4AA;
    private static final int COLOR_ERROR = 0xFFE16C6C;
    private static final int COLOR_CURSE = 0xFFE35D67;
    private static final int COLOR_DISABLED = 0xFF4A514B;

    /**
     * selectedIndex is a position in getEnchantmentsSorted, not in the visible rows. scrollOffset
     * is the list position of the top visible row.
     */
    private int selectedIndex = 0;
    private int scrollOffset = 0;
    /**
     * A null value means no message. Otherwise the message is shown until the wall-clock time in
     * feedbackUntilMs passes.
     */
    private Component feedbackMessage = null;
    private long feedbackUntilMs = 0L;
    /**
     * Time of the last extraction request, used to drop repeat clicks that come within 200 ms.
     */
    private long lastExtractClickMs = 0L;

    public UnbindingScreen(UnbindingScreenHandler handler, Inventory inventory, Component title) {
        super(handler, inventory, title, GUI_W, GUI_H);
        // Puts the inventory caption inside the lower panel, which starts at y+143.
        this.inventoryLabelY = 147;
    }

    @Override
    protected void init() {
        super.init();
        // Each opening starts with the first enchantment selected and the list scrolled to the
        // top.
        this.selectedIndex = 0;
        this.scrollOffset = 0;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        super.extractRenderState(context, mouseX, mouseY, delta);
        // Tooltips are queued after the superclass pass, so they land above slots and items.
        drawCustomTooltips(context, mouseX, mouseY);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        super.extractBackground(context, mouseX, mouseY, delta);

        int x = this.leftPos;
        int y = this.topPos;

        // The frame colour fills a rectangle 1 px larger on every side. The background then covers
        // all of it except a 1 px border.
        context.fill(x - 1, y - 1, x + this.imageWidth + 1, y + this.imageHeight + 1, COLOR_FRAME);
        context.fill(x, y, x + this.imageWidth, y + this.imageHeight, COLOR_BG);

        // Gold rule under the window title, inset 8 px from both sides.
        context.fill(x + 8, y + 20, x + this.imageWidth - 8, y + 21, COLOR_GOLD_DARK);

        drawPanel(context, x + LEFT_X, y + LEFT_Y, LEFT_W, PANEL_H);
        drawPanel(context, x + CENTER_X, y + LEFT_Y, CENTER_W, PANEL_H);
        drawPanel(context, x + RIGHT_X, y + RIGHT_Y, RIGHT_W, PANEL_H);
        // Panel behind the player inventory, running from y+143 to 7 px above the bottom edge. It
        // has a 1 px darker inset.
        context.fill(x + 8, y + 143, x + this.imageWidth - 8, y + this.imageHeight - 7, COLOR_PANEL);
        context.fill(x + 9, y + 144, x + this.imageWidth - 9, y + this.imageHeight - 8, COLOR_PANEL_INNER);

        // Order matters: later fills paint over earlier ones. The empty-book hint goes last so the
        // ghost book sits on top of the slot frame.
        drawProcessSlots(context, x, y);
        drawPlayerSlots(context, x, y);
        drawPanelTitles(context, x, y);
        drawEnchantmentList(context, x, y, mouseX, mouseY);
        drawExtractionPanel(context, x, y);
        drawActionButton(context, x, y, mouseX, mouseY);
        drawEmptyInputHints(context);
    }

    /**
     * The panel is 1 px of frame, then the body. The body's first 19 px form the title strip, and
     * a darker inner area runs from 20 px down. A gold line inset 7 px marks the top of the inner
     * area.
     */
    private void drawPanel(GuiGraphicsExtractor context, int x, int y, int width, int height) {
        context.fill(x, y, x + width, y + height, COLOR_FRAME);
        context.fill(x + 1, y + 1, x + width - 1, y + height - 1, COLOR_PANEL);
        context.fill(x + 2, y + 20, x + width - 2, y + height - 2, COLOR_PANEL_INNER);
        context.fill(x + 7, y + 20, x + width - 7, y + 21, COLOR_GOLD_DARK);
    }

    private void drawPanelTitles(GuiGraphicsExtractor context, int x, int y) {
        // Each title is centred on its panel's midpoint, 7 px below the panel top. Example: the
        // left title is centred at x + 8 + 120/2 = x + 68.
        context.centeredText(this.font, Component.translatable("screen.enchantunbinder.enchantments"), x + LEFT_X + LEFT_W / 2, y + LEFT_Y + 7, COLOR_GOLD);
        context.centeredText(this.font, Component.translatable("screen.enchantunbinder.item"), x + CENTER_X + CENTER_W / 2, y + LEFT_Y + 7, COLOR_GOLD);
        context.centeredText(this.font, Component.translatable("screen.enchantunbinder.extraction"), x + RIGHT_X + RIGHT_W / 2, y + LEFT_Y + 7, COLOR_GOLD);
    }

    private void drawProcessSlots(GuiGraphicsExtractor context, int x, int y) {
        drawProcessSlotFrame(context, x + UnbindingScreenHandler.ITEM_SLOT_X, y + UnbindingScreenHandler.ITEM_SLOT_Y);
        // The "+" sits at the horizontal middle of the centre panel, x + 134 + 28 = x + 162,
        // between the item slot and the book slot.
        int separatorCenterX = x + CENTER_X + CENTER_W / 2;
        int separatorY = y + 81;
        Component plus = Component.literal("+");
        context.text(this.font, plus, separatorCenterX - this.font.width(plus) / 2, separatorY, COLOR_GOLD_ACCENT, false);
        drawProcessSlotFrame(context, x + UnbindingScreenHandler.BOOK_SLOT_X, y + UnbindingScreenHandler.BOOK_SLOT_Y);
    }

    /**
     * Draws a 26 px square that starts 5 px left of and above the 16 px slot, plus a short gold
     * underline 23 px below the slot. mouseClicked tests the same 26 px square to reject wrong
     * items, so both must change together.
     */
    private void drawProcessSlotFrame(GuiGraphicsExtractor context, int slotX, int slotY) {
        context.fill(slotX - 5, slotY - 5, slotX + 21, slotY + 21, COLOR_FRAME);
        context.fill(slotX - 4, slotY - 4, slotX + 20, slotY + 20, COLOR_GREEN_DARK);
        context.fill(slotX - 2, slotY - 2, slotX + 18, slotY + 18, COLOR_SLOT);
        context.fill(slotX - 1, slotY - 1, slotX + 17, slotY + 17, COLOR_SLOT_INNER);
        context.fill(slotX + 3, slotY + 23, slotX + 13, slotY + 24, COLOR_GOLD_ACCENT);
    }

    private void drawEmptyInputHints(GuiGraphicsExtractor context) {
        // The hint appears only when the book slot is empty and nothing is held. Any carried stack
        // hides it so it does not clash with the dragged item.
        if (!this.menu.getBookStack().isEmpty() || !this.menu.getCarried().isEmpty()) {
            return;
        }

        int slotX = this.leftPos + UnbindingScreenHandler.BOOK_SLOT_X;
        int slotY = this.topPos + UnbindingScreenHandler.BOOK_SLOT_Y;
        ItemStack ghostBook = new ItemStack(Items.BOOK);
        // The book icon is covered by a fill with the same RGB as COLOR_SLOT_INNER but a lower
        // alpha byte, so the icon shows through dimmed.
        context.item(ghostBook, slotX, slotY);
        context.fill(slotX, slotY, slotX + 16, slotY + 16, 0xAD151D18);
    }

    private void drawPlayerSlots(GuiGraphicsExtractor context, int x, int y) {
        // Boxes start 2 px before each slot position because drawSlotBox paints 20 px around a 16
        // px item. The grid is the 3 by 9 main inventory, with the hotbar drawn separately below.
        int startX = x + UnbindingScreenHandler.PLAYER_INVENTORY_X - 2;
        int startY = y + UnbindingScreenHandler.PLAYER_INVENTORY_Y - 2;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                drawSlotBox(context, startX + column * UnbindingScreenHandler.PLAYER_SLOT_SPACING, startY + row * UnbindingScreenHandler.PLAYER_SLOT_SPACING);
            }
        }

        // A 1 px divider at y+216 between the main grid and the hotbar row.
        context.fill(startX, y + 216, x + UnbindingScreenHandler.PLAYER_INVENTORY_X + 178, y + 217, 0xFF2C3630);

        for (int column = 0; column < 9; column++) {
            drawSlotBox(context, startX + column * UnbindingScreenHandler.PLAYER_SLOT_SPACING, y + UnbindingScreenHandler.HOTBAR_Y - 2);
        }
    }

    /**
     * A 1 px frame, a slot body, a darker inner square, and lighter 1 px lines on the top and left
     * inner edges.
     */
    private void drawSlotBox(GuiGraphicsExtractor context, int x, int y) {
        context.fill(x, y, x + 20, y + 20, COLOR_FRAME);
        context.fill(x + 1, y + 1, x + 19, y + 19, COLOR_SLOT);
        context.fill(x + 2, y + 2, x + 18, y + 18, COLOR_SLOT_INNER);
        context.fill(x + 2, y + 2, x + 18, y + 3, 0xFF35453B);
        context.fill(x + 2, y + 2, x + 3, y + 18, 0xFF35453B);
    }

    private void drawEnchantmentList(GuiGraphicsExtractor context, int x, int y, int mouseX, int mouseY) {
        // The list is fetched again every frame, so it follows the item slot as it changes.
        List<UnbindingScreenHandler.EnchantmentEntry> enchantments = this.menu.getEnchantmentsSorted();
        if (enchantments.isEmpty()) {
            // With no entries, the selection and scroll are reset, so the next item inserted
            // starts at its first enchantment.
            this.selectedIndex = 0;
            this.scrollOffset = 0;
            context.textWithWordWrap(this.font, Component.translatable("screen.enchantunbinder.insert_enchanted_item"), x + ENCHANT_LIST_X, y + ENCHANT_LIST_Y + 7, ENCHANT_LIST_W - 4, COLOR_MUTED, false);
            return;
        }

        // Clamping must come before the row count and indexing. Example: with 7 entries and offset
        // 2, min(7 - 2, 5) = 5 rows show indices 2 to 6. With 3 entries, 3 rows show.
        normalizeSelection(enchantments.size());
        int visible = Math.min(enchantments.size() - this.scrollOffset, MAX_VISIBLE_ENCHANTMENTS);
        for (int row = 0; row < visible; row++) {
            int index = this.scrollOffset + row;
            int rowX = x + ENCHANT_LIST_X;
            int rowY = y + ENCHANT_LIST_Y + row * ENCHANT_ROW_H;
            boolean selected = index == this.selectedIndex;
            // The hover box is 15 px tall, matching the filled part, so the 1 px gap between rows
            // belongs to no row. The tooltip and click code use the same geometry.
            boolean hovered = isMouseOver(mouseX, mouseY, rowX, rowY, ENCHANT_LIST_W, ENCHANT_ROW_H - 1);

            // Selection takes priority over hover when choosing the row colour.
            int background = selected ? 0xFF263C2C : hovered ? 0xFF243128 : 0xFF1B241E;
            context.fill(rowX, rowY, rowX + ENCHANT_LIST_W, rowY + ENCHANT_ROW_H - 1, background);
            if (selected) {
                context.fill(rowX, rowY, rowX + 2, rowY + ENCHANT_ROW_H - 1, COLOR_GREEN);
            }

            UnbindingScreenHandler.EnchantmentEntry entry = enchantments.get(index);
            Component enchantName = EnchantmentUtils.name(entry.enchantment());
            // Names are fitted to 94 px. Long names shrink or are cut, and the hover tooltip shows
            // them in full.
            drawFittedText(context, enchantName, rowX + 6, rowY + 4, ENCHANT_LIST_W - 12, selected ? COLOR_GREEN : COLOR_TEXT);
        }

        drawEnchantScrollbar(context, x, y, enchantments.size());
    }

    private void drawExtractionPanel(GuiGraphicsExtractor context, int x, int y) {
        UnbindingScreenHandler.EnchantmentEntry selected = getSelectedEntry();
        if (selected == null) {
            context.textWithWordWrap(this.font, Component.translatable("screen.enchantunbinder.no_selection"), x + RIGHT_X + 8, y + LEFT_Y + 28, RIGHT_W - 16, COLOR_MUTED, false);
            drawFeedback(context, x, y);
            return;
        }

        Component name = EnchantmentUtils.name(selected.enchantment());
        // Enchantments tagged as curses are named in the curse colour. All others use green.
        context.textWithWordWrap(this.font, name, x + RIGHT_X + 8, y + LEFT_Y + 25, RIGHT_W - 16, selected.enchantment().is(EnchantmentTags.CURSE) ? COLOR_CURSE : COLOR_GREEN, false);

        int levelBoxX = x + RIGHT_X + 8;
        int levelBoxY = y + LEFT_Y + 45;
        int levelBoxW = RIGHT_W - 16;
        context.fill(levelBoxX, levelBoxY, levelBoxX + levelBoxW, levelBoxY + 15, 0xFF101712);
        context.centeredText(this.font, Component.translatable("screen.enchantunbinder.level", toRoman(selected.level())), levelBoxX + levelBoxW / 2, levelBoxY + 4, COLOR_GOLD);

        // The cost line and the feedback message share nearly the same spot (y+92 and y+90), so
        // the cost is drawn only while no unexpired message exists.
        if (feedbackMessage == null || System.currentTimeMillis() >= feedbackUntilMs) {
            int experienceCost = UnbindingScreenHandler.getExperienceCost(selected);
            // The cost is coloured as an error when the player cannot pay it, which is the same
            // test that disables the button.
            boolean canAfford = canAffordExperience(experienceCost);
            Component costComponent = Component.translatable("screen.enchantunbinder.experience_cost", experienceCost);
            int costColor = canAfford ? COLOR_GOLD_ACCENT : COLOR_ERROR;
            context.centeredText(this.font, costComponent, x + RIGHT_X + RIGHT_W / 2, y + LEFT_Y + 70, costColor);
        }

        drawFeedback(context, x, y);
    }

    private void drawFeedback(GuiGraphicsExtractor context, int x, int y) {
        // Expired messages are cleared here, during drawing. Nothing else removes them.
        if (feedbackMessage == null || System.currentTimeMillis() >= feedbackUntilMs) {
            feedbackMessage = null;
            return;
        }

        int feedbackX = x + RIGHT_X + 8;
        int feedbackY = y + LEFT_Y + 68;
        context.textWithWordWrap(this.font, feedbackMessage, feedbackX, feedbackY, RIGHT_W - 16, COLOR_ERROR, false);
    }

    private void showFeedback(Component message) {
        this.feedbackMessage = message;
        // A message stays for 2600 ms from the moment it is set. A newer message replaces it and
        // restarts the timer.
        this.feedbackUntilMs = System.currentTimeMillis() + 2600L;
    }

    private void drawActionButton(GuiGraphicsExtractor context, int x, int y, int mouseX, int mouseY) {
        int bx = x + ACTION_X;
        int by = y + ACTION_Y;
        UnbindingScreenHandler.EnchantmentEntry selected = getSelectedEntry();
        boolean hasSelection = selected != null;
        boolean hasBook = this.menu.hasBookInSlot();
        int experienceCost = UnbindingScreenHandler.getExperienceCost(selected);
        boolean hasExperience = canAffordExperience(experienceCost);
        boolean hasOutputSpace = hasOutputSpace();
        // These four conditions match the ones mouseClicked checks, so the button acts only when
        // it is drawn as enabled.
        boolean ready = hasSelection && hasBook && hasExperience && hasOutputSpace;

        boolean hovered = isMouseOver(mouseX, mouseY, bx, by, ACTION_W, ACTION_H);
        int fill;
        if (!ready) {
            fill = COLOR_DISABLED;
        } else {
            // The hover highlight is shown only on an enabled button.
            fill = hovered ? 0xFF3E8B52 : 0xFF326F43;
        }
        context.fill(bx, by, bx + ACTION_W, by + ACTION_H, COLOR_FRAME);
        context.fill(bx + 1, by + 1, bx + ACTION_W - 1, by + ACTION_H - 1, fill);

        Component label;
        int textColor;
        // Only the first unmet condition is named, in this order: selection, book, experience,
        // space. Example: with no book and too few levels, the label asks for the book.
        if (!hasSelection) {
            label = Component.translatable("screen.enchantunbinder.select_button");
            textColor = COLOR_MUTED;
        } else if (!hasBook) {
            label = Component.translatable("screen.enchantunbinder.missing_book_button");
            textColor = COLOR_ERROR;
        } else if (!hasExperience) {
            label = Component.translatable("screen.enchantunbinder.missing_experience_button");
            textColor = COLOR_ERROR;
        } else if (!hasOutputSpace) {
            label = Component.translatable("screen.enchantunbinder.inventory_full_button");
            textColor = COLOR_ERROR;
        } else {
            label = Component.translatable("screen.enchantunbinder.unbind_button");
            textColor = 0xFFEAF8ED;
        }
        context.centeredText(this.font, label, bx + ACTION_W / 2, by + 5, textColor);
    }

    private void drawCustomTooltips(GuiGraphicsExtractor context, int mouseX, int mouseY) {
        List<UnbindingScreenHandler.EnchantmentEntry> enchantments = this.menu.getEnchantmentsSorted();
        if (enchantments.isEmpty()) {
            return;
        }

        // Uses the same clamping and row geometry as drawEnchantmentList, so a tooltip always
        // matches the row drawn under the pointer.
        normalizeSelection(enchantments.size());
        int visible = Math.min(enchantments.size() - this.scrollOffset, MAX_VISIBLE_ENCHANTMENTS);
        for (int row = 0; row < visible; row++) {
            int rowX = this.leftPos + ENCHANT_LIST_X;
            int rowY = this.topPos + ENCHANT_LIST_Y + row * ENCHANT_ROW_H;
            if (isMouseOver(mouseX, mouseY, rowX, rowY, ENCHANT_LIST_W, ENCHANT_ROW_H - 1)) {
                UnbindingScreenHandler.EnchantmentEntry entry = enchantments.get(this.scrollOffset + row);
                // Shows the full name plus the level in Roman numerals. Only the first hovered row
                // is used, then the method stops.
                context.setComponentTooltipForNextFrame(this.font, List.of(EnchantmentUtils.name(entry.enchantment()), Component.translatable("screen.enchantunbinder.enchant_tooltip", toRoman(entry.level()))), mouseX, mouseY);
                return;
            }
        }
    }

    /**
     * Text wider than maxWidth is shrunk, but never below 0.68 scale. Whatever still does not fit
     * at that scale is cut and ended with an ellipsis. Example with maxWidth 94: width 120 gives
     * scale 0.78 and no cut. Width 200 gives scale 0.68, leaving round(94/0.68) = 138 unscaled px
     * for the cut text including the ellipsis.
     */
    private void drawFittedText(GuiGraphicsExtractor context, Component text, int x, int y, int maxWidth, int color) {
        String value = text.getString();
        int width = this.font.width(value);
        if (width <= maxWidth) {
            context.text(this.font, text, x, y, color, false);
            return;
        }

        float scale = Math.max(0.68F, (float) maxWidth / width);
        // At least 1, so the width limit passed on is never zero.
        int availableAtScale = Math.max(1, (int) Math.round((double) maxWidth / scale));
        String rendered = value;
        if (this.font.width(rendered) > availableAtScale) {
            String ellipsis = "\u2026";
            int ellipsisWidth = this.font.width(ellipsis);
            // Room is reserved for the ellipsis, and the cut keeps at least 1 px of budget even
            // when the ellipsis alone would fill the space.
            rendered = this.font.plainSubstrByWidth(rendered, Math.max(1, availableAtScale - ellipsisWidth)) + ellipsis;
        }

        // The push and pop must stay paired so the scale does not leak into later drawing.
        context.pose().pushMatrix();
        // Moves the text down by half the height it loses when shrunk. Example: with a 9 px line
        // and scale 0.68, the offset is 9 * 0.32 / 2 = 1.44 px, which keeps it centred in the row.
        context.pose().translate(x, y + this.font.lineHeight * (1.0F - scale) / 2.0F);
        context.pose().scale(scale, scale);
        context.text(this.font, Component.literal(rendered), 0, 0, color, false);
        context.pose().popMatrix();
    }

    private void drawEnchantScrollbar(GuiGraphicsExtractor context, int x, int y, int enchantCount) {
        if (enchantCount <= MAX_VISIBLE_ENCHANTMENTS) {
            return;
        }

        // The track covers the rightmost 2 px of the rows and is drawn after them, so it sits on
        // top of their backgrounds.
        int trackX = x + ENCHANT_LIST_X + ENCHANT_LIST_W - 2;
        int trackY = y + ENCHANT_LIST_Y;
        // Example with 8 entries: trackH = 79, thumbH = max(12, 79*5/8 = 49) = 49, travel = 30,
        // maxOffset = 3. Scroll offset 2 gives thumbY = trackY + 30*2/3 = trackY + 20.
        int trackH = ENCHANT_ROW_H * MAX_VISIBLE_ENCHANTMENTS - 1;
        int maxOffset = enchantCount - MAX_VISIBLE_ENCHANTMENTS;
        int thumbH = Math.max(12, trackH * MAX_VISIBLE_ENCHANTMENTS / enchantCount);
        int travel = trackH - thumbH;
        int thumbY = trackY + (maxOffset == 0 ? 0 : travel * this.scrollOffset / maxOffset);
        context.fill(trackX, trackY, trackX + 2, trackY + trackH, 0xFF344239);
        context.fill(trackX, thumbY, trackX + 2, thumbY + thumbH, COLOR_GREEN_DARK);
    }

    /**
     * Returns null when the list is empty. Otherwise it returns the clamped selection, so callers
     * can index without their own bounds checks.
     */
    private UnbindingScreenHandler.EnchantmentEntry getSelectedEntry() {
        List<UnbindingScreenHandler.EnchantmentEntry> enchantments = this.menu.getEnchantmentsSorted();
        if (enchantments.isEmpty()) {
            return null;
        }

        normalizeSelection(enchantments.size());
        return enchantments.get(this.selectedIndex);
    }

    private void normalizeSelection(int size) {
        if (size <= 0) {
            this.selectedIndex = 0;
            this.scrollOffset = 0;
            return;
        }

        // Clamps the selection first, then the offset. After that, the window moves to the
        // selection. Example: size 8, selected 7, offset 0 gives offset 7 - 5 + 1 = 3. Selected 1
        // with offset 3 gives offset 1.
        this.selectedIndex = Math.max(0, Math.min(this.selectedIndex, size - 1));
        int maxOffset = Math.max(0, size - MAX_VISIBLE_ENCHANTMENTS);
        this.scrollOffset = Math.max(0, Math.min(this.scrollOffset, maxOffset));
        if (this.selectedIndex < this.scrollOffset) {
            this.scrollOffset = this.selectedIndex;
        } else if (this.selectedIndex >= this.scrollOffset + MAX_VISIBLE_ENCHANTMENTS) {
            this.scrollOffset = this.selectedIndex - MAX_VISIBLE_ENCHANTMENTS + 1;
        }
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent click, boolean doubled) {
        double mouseX = click.x();
        double mouseY = click.y();
        int button = click.button();

        // Cursor checks come before slot handling. Returning true consumes the click, so the
        // superclass never tries to place a rejected stack.
        ItemStack cursor = this.menu.getCarried();
        if (!cursor.isEmpty() && this.minecraft != null) {
            int sourceX = this.leftPos + UnbindingScreenHandler.ITEM_SLOT_X - 5;
            int sourceY = this.topPos + UnbindingScreenHandler.ITEM_SLOT_Y - 5;
            // Reacts only inside the 26 px frame drawn by drawProcessSlotFrame, and only when the
            // held stack fails isEnchantedSource.
            if (isMouseOver(mouseX, mouseY, sourceX, sourceY, 26, 26) && !UnbindingScreenHandler.isEnchantedSource(cursor)) {
                showFeedback(Component.translatable("screen.enchantunbinder.invalid_item"));
                return true;
            }

            int bookX = this.leftPos + UnbindingScreenHandler.BOOK_SLOT_X - 5;
            int bookY = this.topPos + UnbindingScreenHandler.BOOK_SLOT_Y - 5;
            // The book frame accepts only a plain book on the cursor. Anything else shows a
            // message and consumes the click.
            if (isMouseOver(mouseX, mouseY, bookX, bookY, 26, 26) && !cursor.is(Items.BOOK)) {
                showFeedback(Component.translatable("screen.enchantunbinder.invalid_book"));
                return true;
            }
        }

        // Only the left button selects rows or extracts. Other buttons go straight to the
        // superclass.
        if (button == 0) {
            List<UnbindingScreenHandler.EnchantmentEntry> enchantments = this.menu.getEnchantmentsSorted();
            if (!enchantments.isEmpty()) {
                normalizeSelection(enchantments.size());
                int visible = Math.min(enchantments.size() - this.scrollOffset, MAX_VISIBLE_ENCHANTMENTS);
                for (int row = 0; row < visible; row++) {
                    int rowX = this.leftPos + ENCHANT_LIST_X;
                    int rowY = this.topPos + ENCHANT_LIST_Y + row * ENCHANT_ROW_H;
                    if (isMouseOver(mouseX, mouseY, rowX, rowY, ENCHANT_LIST_W, ENCHANT_ROW_H - 1)) {
                        // Plays the click sound only when the selection actually changes. Clicking
                        // the selected row is still consumed.
                        int newIndex = this.scrollOffset + row;
                        if (newIndex != this.selectedIndex) {
                            playUiClick(1.08F);
                            this.selectedIndex = newIndex;
                        }
                        return true;
                    }
                }
            }

            UnbindingScreenHandler.EnchantmentEntry selected = getSelectedEntry();
            int experienceCost = UnbindingScreenHandler.getExperienceCost(selected);
            // Repeats the readiness test from drawActionButton. The gameMode check is needed
            // because the request is sent through it.
            boolean ready = selected != null && this.menu.hasBookInSlot() && canAffordExperience(experienceCost) && hasOutputSpace();
            if (ready && this.minecraft != null && this.minecraft.gameMode != null) {
                int bx = this.leftPos + ACTION_X;
                int by = this.topPos + ACTION_Y;
                if (isMouseOver(mouseX, mouseY, bx, by, ACTION_W, ACTION_H)) {
                    long now = System.currentTimeMillis();
                    // Clicks within 200 ms of the last accepted one are swallowed without sending
                    // anything and without resetting the timer.
                    if (now - lastExtractClickMs < 200L) {
                        return true;
                    }

                    lastExtractClickMs = now;
                    playUiClick(0.94F);
                    // Button ids from 1000 up carry the index of the enchantment to extract
                    this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, UnbindingScreenHandler.UNBIND_BUTTON_BASE + this.selectedIndex);
                    return true;
                }
            }
        }

        return super.mouseClicked(click, doubled);
    }

    /**
     * Checks inventory indices 0 to 35 (hotbar and main grid) for an empty slot. Partly filled
     * stacks do not count, and without a player the answer is false.
     */
    private boolean hasOutputSpace() {
        if (this.minecraft == null || this.minecraft.player == null) {
            return false;
        }

        for (int i = 0; i < 36; i++) {
            if (this.minecraft.player.getInventory().getItem(i).isEmpty()) {
                return true;
            }
        }

        return false;
    }

    private boolean canAffordExperience(int cost) {
        // A cost of zero or less is always affordable, even with no player. Otherwise, with no
        // client or player, the result is false.
        if (cost <= 0 || this.minecraft == null || this.minecraft.player == null) {
            return cost <= 0;
        }

        // Creative players can always pay. Otherwise levels are compared. Example: cost 3 with
        // level 2 gives false.
        return this.minecraft.player.isCreative() || this.minecraft.player.experienceLevel >= cost;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        List<UnbindingScreenHandler.EnchantmentEntry> enchantments = this.menu.getEnchantmentsSorted();
        // With five or fewer entries nothing scrolls, so the wheel goes to the superclass.
        if (enchantments.size() <= MAX_VISIBLE_ENCHANTMENTS) {
            return super.mouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount);
        }

        // The scroll area is 80 px tall, which includes the gap under the last row, so it is
        // slightly taller than the clickable rows.
        if (isMouseOver(mouseX, mouseY, this.leftPos + ENCHANT_LIST_X, this.topPos + ENCHANT_LIST_Y, ENCHANT_LIST_W, MAX_VISIBLE_ENCHANTMENTS * ENCHANT_ROW_H)) {
            int maxOffset = enchantments.size() - MAX_VISIBLE_ENCHANTMENTS;
            // A negative amount (wheel toward the user) moves the window down one row. A positive
            // amount moves it up, both kept between 0 and maxOffset.
            if (verticalAmount < 0) {
                this.scrollOffset = Math.min(maxOffset, this.scrollOffset + 1);
            } else if (verticalAmount > 0) {
                this.scrollOffset = Math.max(0, this.scrollOffset - 1);
            }

            // Here the selection follows the window, which is the reverse of normalizeSelection.
            // Example: offset 0 to 1 with selected 0 moves the selection to 1.
            this.selectedIndex = Math.max(this.scrollOffset, Math.min(this.selectedIndex, this.scrollOffset + MAX_VISIBLE_ENCHANTMENTS - 1));
            return true;
        }

        return super.mouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    /**
     * Quiet click at volume 0.45. Selecting a row uses pitch 1.08, and extracting uses 0.94.
     */
    private void playUiClick(float pitch) {
        if (this.minecraft != null && this.minecraft.player != null) {
            this.minecraft.player.playSound(SoundEvents.UI_BUTTON_CLICK.value(), 0.45F, pitch);
        }
    }

    private boolean isMouseOver(double mouseX, double mouseY, int x, int y, int width, int height) {
        // Half-open test: a point on the right or bottom edge is outside.
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    /**
     * Non-positive numbers come back as plain decimal text.
     */
    private static String toRoman(int number) {
        if (number <= 0) {
            return Integer.toString(number);
        }

        int[] values = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
        String[] numerals = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};
        StringBuilder result = new StringBuilder();
        int remaining = number;
        // Greedy: each value is taken as often as it fits, largest first. Example: 14 gives X,
        // then IV, so "XIV".
        for (int i = 0; i < values.length; i++) {
            while (remaining >= values[i]) {
                result.append(numerals[i]);
                remaining -= values[i];
            }
        }

        return result.toString();
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor context, int mouseX, int mouseY) {
        // Label coordinates are relative to the window corner. The title comes from the
        // translation key, not from the title passed to the constructor.
        context.centeredText(this.font, Component.translatable("screen.enchantunbinder.title"), this.imageWidth / 2, 7, COLOR_GOLD);
        context.centeredText(this.font, this.playerInventoryTitle, this.imageWidth / 2, this.inventoryLabelY, COLOR_MUTED);
    }
}
