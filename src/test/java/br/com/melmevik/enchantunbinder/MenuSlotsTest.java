/*
 * Checks the table menu's two slots, slot 0 for the enchanted source and slot 1 for plain books,
 * by mayPlace and by simulated pickup and shift clicks. From the assertions, menu slots 2 to 28
 * are inventory 9 to 35 and menu slots 29 to 37 are the hotbar, inventory 0 to 8. Each test opens
 * the table on a new host, so both table slots start empty.
 */
package br.com.melmevik.enchantunbinder;

import static net.minecraft.world.item.Items.*;
import static net.minecraft.world.item.enchantment.Enchantments.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import org.junit.jupiter.api.Test;

class MenuSlotsTest {
    private final TestHost host = new TestHost();
    private final UnbindingScreenHandler menu = host.openTable();
    private final Inventory inventory = host.player.getInventory();

    @Test
    void tableSlotsTakeOnlyTheirItems() {
        ItemStack plain = new ItemStack(DIAMOND_PICKAXE);
        ItemStack enchantedBook = TestHost.enchanted(ENCHANTED_BOOK, MENDING);
        assertFalse(menu.slots.get(0).mayPlace(plain));
        assertFalse(menu.slots.get(1).mayPlace(enchantedBook));
        ItemStack enchantedBooks = TestHost.enchanted(BOOK, SHARPNESS);
        enchantedBooks.setCount(3);
        // Slot 0 takes one of three enchanted books and leaves two carried, so the source slot
        // holds a single item.
        assertEquals(2, click(0, enchantedBooks).getCount());
        // All five plain books fit in slot 1.
        assertTrue(click(1, new ItemStack(BOOK, 5)).isEmpty());
        // A refused item stays carried as the same stack.
        assertSame(plain, click(0, plain));
        assertSame(enchantedBook, click(1, enchantedBook));
        assertEquals(1, menu.getSourceStack().getCount());
        assertEquals(5, menu.getBookStack().getCount());
    }

    @Test
    void shiftClickRoutesEachItemToItsPlace() {
        menu.slots.get(0).set(TestHost.enchanted(DIAMOND_PICKAXE, SHARPNESS));
        menu.slots.get(1).set(new ItemStack(BOOK, 5));
        shift(0);
        shift(1);
        // Shifting out of the table fills the hotbar from its end: the source lands in inventory
        // 8, then the books in 7.
        assertTrue(EnchantmentHelper.hasAnyEnchantments(inventory.getItem(8)));
        assertEquals(5, inventory.getItem(7).getCount());
        // Menu slots 36 and 37 are inventory 7 and 8; shifting them sends each item back to its
        // own table slot.
        shift(36);
        shift(37);
        assertEquals(5, menu.getBookStack().getCount());
        assertTrue(EnchantmentHelper.hasAnyEnchantments(menu.getSourceStack()));
        inventory.setItem(8, TestHost.enchanted(DIAMOND_PICKAXE, EFFICIENCY));
        // With slot 0 taken, a second enchanted item shifted from the hotbar goes to the main
        // inventory, first free at inventory 9.
        shift(37);
        assertTrue(EnchantmentHelper.hasAnyEnchantments(inventory.getItem(9)));
        inventory.setItem(10, new ItemStack(DIAMOND_PICKAXE));
        // Menu slot 3 is inventory 10; a plain pickaxe fits no table slot, so it goes to the first
        // hotbar slot.
        shift(3);
        assertTrue(inventory.getItem(0).is(DIAMOND_PICKAXE));
    }

    /**
     * Puts the stack on the cursor, left-clicks the slot and returns what is still carried.
     */
    private ItemStack click(int slot, ItemStack carried) {
        menu.setCarried(carried);
        menu.clicked(slot, 0, ContainerInput.PICKUP, host.player);
        return menu.getCarried();
    }

    private void shift(int slot) {
        menu.clicked(slot, 0, ContainerInput.QUICK_MOVE, host.player);
    }
}
