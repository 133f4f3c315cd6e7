/*
 * Drives the unbinding screen on the integrated client with clicks, wheel and draws, checking the
 * strings it draws. put sets a server slot and broadcasts so the client's menu, which the screen
 * reads, catches up; click adds the image corner (77, 15) to each position. names keeps only drawn
 * strings found in NAMES, in draw order, so the selected name, also drawn once more after the
 * list, shows up twice.
 */
package br.com.melmevik.enchantunbinder;

import static net.minecraft.world.item.enchantment.Enchantments.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.melmevik.enchantunbinder.client.UnbindingScreen;
import java.util.List;
import java.util.stream.IntStream;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.Test;

/** The unbinding screen on the integrated client; its image sits at (77, 15) of 480x270. */
class UnbindingScreenTest {
    /**
     * The English names of every enchantment used here, for filtering drawn text.
     */
    private static final List<String> NAMES = List.of("Curse of Binding", "Efficiency", "Infinity", "Mending", "Sharpness", "Unbreaking");
    private final TestHost host = new TestHost();
    private final UnbindingScreenHandler menu = host.openTable();

    @Test
    void listsByIdAndRowClickSelects() {
        assertInstanceOf(UnbindingScreen.class, host.client.screen);
        put(0, TestHost.enchanted(Items.DIAMOND_PICKAXE, UNBREAKING, BINDING_CURSE, EFFICIENCY));
        // Rows come in id order, then the selected first row's name again; Binding got level 2,
        // shown as II, and costs 10.
        assertEquals(List.of("Curse of Binding", "Efficiency", "Unbreaking", "Curse of Binding"), names());
        assertTrue(draw().containsAll(List.of(tr("screen.enchantunbinder.level", "II"), tr("screen.enchantunbinder.experience_cost", 10))));

        // Y offset 70 falls in the second row, which selects Efficiency, level III costing 3.
        click(20, 49 + 16 + 5);
        assertEquals("Efficiency", names().get(3));
        assertTrue(draw().containsAll(List.of(tr("screen.enchantunbinder.level", "III"), tr("screen.enchantunbinder.experience_cost", 3))));
    }

    @Test
    void aNameThatFitsOnceShrunkIsNotCut() {
        put(0, TestHost.enchanted(Items.DIAMOND_PICKAXE, Holder.direct(new Enchantment(Component.literal("Projectile Protection")))));
        // The long name must be drawn whole both times, in the list and for the selection.
        assertEquals(2, draw().stream().filter("Projectile Protection"::equals).count());
    }

    @Test
    void wheelMovesTheWindowPastFiveAndDragsTheSelection() {
        put(0, TestHost.enchanted(Items.DIAMOND_PICKAXE, UNBREAKING, SHARPNESS, MENDING, INFINITY, EFFICIENCY, BINDING_CURSE));
        // Six entries show only five rows, so Unbreaking, last by id, is off the window at first.
        assertFalse(names().contains("Unbreaking"));
        host.client.screen.mouseScrolled(77 + 20, 15 + 60, 0, -1);
        // One wheel step down drops Curse of Binding from view, and the selection moves to
        // Efficiency, the new top row.
        assertEquals(List.of("Efficiency", "Infinity", "Mending", "Sharpness", "Unbreaking", "Efficiency"), names());
    }

    @Test
    void buttonNamesTheFirstFailingReason() {
        // With each fix the button moves to the next unmet need: select, then book, then levels,
        // then space.
        assertTrue(shows(tr("screen.enchantunbinder.select_button")));
        // Fills all 36 slots, so only inventory space is still missing once the rest is met.
        IntStream.range(0, 36).forEach(i -> host.player.getInventory().setItem(i, new ItemStack(Items.DIAMOND_PICKAXE)));
        put(0, TestHost.enchanted(Items.DIAMOND_PICKAXE, SHARPNESS));
        assertTrue(shows(tr("screen.enchantunbinder.missing_book_button")));
        put(1, new ItemStack(Items.BOOK));
        assertTrue(shows(tr("screen.enchantunbinder.missing_experience_button")));
        host.player.setGameMode(GameType.CREATIVE);
        menu.broadcastChanges();
        assertTrue(shows(tr("screen.enchantunbinder.inventory_full_button")));
        // Menu slot 37 is inventory 8; clearing it frees room for the extracted book.
        put(37, ItemStack.EMPTY);
        assertTrue(shows(tr("screen.enchantunbinder.unbind_button")));
    }

    @Test
    void wrongCarriedItemsOnTheTableSlotsGetFeedback() {
        host.player.getInventory().setItem(0, new ItemStack(Items.BOOK));
        host.player.getInventory().setItem(1, new ItemStack(Items.DIAMOND_PICKAXE));
        menu.broadcastChanges();
        // The +8 aims at the middle of each 16-pixel slot: take the book from the first hotbar
        // slot, then try it on the source slot.
        click(75 + 8, 220 + 8);
        click(154 + 8, 53 + 8);
        assertTrue(shows(tr("screen.enchantunbinder.invalid_item")));
        // Clicking the pickaxe's hotbar slot swaps it for the carried book; the pickaxe is then
        // tried on the book slot.
        click(95 + 8, 220 + 8);
        click(154 + 8, 96 + 8);
        assertTrue(shows(tr("screen.enchantunbinder.invalid_book")));
        assertTrue(menu.getCarried().is(Items.DIAMOND_PICKAXE));
        // Both refusals leave the table empty and the pickaxe still carried.
        assertTrue(menu.getBookStack().isEmpty() && menu.getSourceStack().isEmpty());
    }

    @Test
    void unbindClickExtractsTheSelectedEntryOnceWithin200Ms() {
        put(1, new ItemStack(Items.BOOK, 2));
        put(0, TestHost.enchanted(Items.DIAMOND_PICKAXE, EFFICIENCY, UNBREAKING));
        host.player.experienceLevel = 10;
        menu.broadcastChanges();
        // Selects Unbreaking, second row, then presses the button at (210, 120); five ticks pass
        // before the second press.
        click(20, 49 + 16 + 5);
        click(210, 120);
        IntStream.range(0, 5).forEach(i -> host.level.tick());
        click(210, 120);

        List<ItemStack> books = IntStream.range(0, 36).mapToObj(host.player.getInventory()::getItem).filter(s -> s.is(Items.ENCHANTED_BOOK)).toList();
        // Only one press took effect: Unbreaking II moved to one book, Efficiency stays, one of
        // two books is left and 10 levels less the cost of 2 leave 8.
        assertEquals(1, books.size());
        assertEquals(2, EnchantmentHelper.getEnchantmentsForCrafting(books.get(0)).getLevel(UNBREAKING));
        ItemEnchantments left = EnchantmentHelper.getEnchantmentsForCrafting(menu.getSourceStack());
        assertEquals(List.of(1, 0), List.of(left.getLevel(EFFICIENCY), left.getLevel(UNBREAKING)));
        assertEquals(List.of(1, 8), List.of(menu.getBookStack().getCount(), host.player.experienceLevel));
    }

    private static String tr(String key, Object... args) {
        String text = Component.translatable(key, args).getString();
        // Fails when the key has no translation, so a missing entry cannot pass by matching
        // itself.
        assertNotEquals(key, text);
        return text;
    }

    private void put(int slot, ItemStack stack) {
        menu.slots.get(slot).set(stack);
        menu.broadcastChanges();
    }

    private void click(int x, int y) {
        host.client.screen.mouseClicked(new MouseButtonEvent(77 + x, 15 + y, 0), false);
    }

    private List<String> draw() {
        return host.draw(0, 0).strings;
    }

    private boolean shows(String text) {
        // Spaces around both sides make a label match only as whole words, not inside a longer
        // drawn string.
        return (" " + String.join(" ", draw()) + " ").contains(" " + text + " ");
    }

    private List<String> names() {
        return draw().stream().filter(NAMES::contains).toList();
    }
}
