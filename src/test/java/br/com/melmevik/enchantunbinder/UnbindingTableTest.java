/*
 * Checks the unbinding table in a TestHost world in three ways: it moves a source item and books
 * through the menu and reopens it, it ticks a client level and a server level side by side to
 * watch the book, and it saves and reloads the block entity. Menu slot 0 holds the source item.
 * Menu slot 1 is backed by the table block entity, which accepts a plain book but not an enchanted
 * one.
 */
package br.com.melmevik.enchantunbinder;

import static br.com.melmevik.enchantunbinder.TestHost.TABLE_POS;
import static net.minecraft.world.item.Items.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import org.junit.jupiter.api.Test;

class UnbindingTableTest {
    /**
     * JUnit creates a new test instance for each method by default, so every test starts from its
     * own fresh TestHost.
     */
    private final TestHost host = new TestHost();

    @Test
    void bookStaysInTheTableWhileTheSourceGoesBack() {
        UnbindingScreenHandler menu = host.openTable();
        // The book slot must be backed by the block entity itself, which is why its books are
        // still there after the menu is closed and reopened.
        assertSame(host.level.getBlockEntity(TABLE_POS), menu.slots.get(1).container);
        menu.slots.get(0).set(TestHost.enchanted(DIAMOND_PICKAXE, Enchantments.SHARPNESS));
        menu.slots.get(1).set(new ItemStack(BOOK, 3));
        // On close the source item goes back to the player, into inventory slot 0 here, while the
        // three books stay in the table.
        host.player.closeContainer();
        menu = host.openTable();
        assertEquals(3, menu.getBookStack().getCount());
        assertTrue(menu.getSourceStack().isEmpty());
        assertTrue(EnchantmentHelper.hasAnyEnchantments(host.player.getInventory().getItem(0)));
    }

    @Test
    void bookTurnsTowardANearbyPlayerAndOpensOnTheClientOnly() {
        // A second Level serves as the client side, with its own table and nearby player, because
        // only the client copy is expected to animate.
        Level client = new Level(true);
        client.setBlockAndUpdate(TABLE_POS, EnchantUnbinder.UNBINDING_TABLE.get().defaultBlockState());
        new Player(client).setPos(0.5, 65, 2.5);
        host.openTable();
        host.player.setPos(0.5, 65, 2.5);
        for (int i = 0; i < 20; i++) {
            client.tick();
            host.level.tick();
        }
        UnbindingTableBlockEntity book = (UnbindingTableBlockEntity) client.getBlockEntity(TABLE_POS);
        // Must be within 0.01 of atan2(2, 0), about 1.571, after 20 ticks with the player at x
        // 0.5, z 2.5.
        assertEquals(Math.atan2(2, 0), book.bookRotation, 0.01);
        assertTrue(book.openAmount > 0.95F);
        // Uses exact float equality, so the server copy must still read 0.82F after the same
        // ticks.
        assertEquals(0.82F, ((UnbindingTableBlockEntity) host.level.getBlockEntity(TABLE_POS)).openAmount);
    }

    @Test
    void tableKeepsOnlyABookAcrossSaveAndLoad() {
        host.openTable();
        UnbindingTableBlockEntity table = (UnbindingTableBlockEntity) host.level.getBlockEntity(TABLE_POS);
        table.setItem(0, new ItemStack(BOOK, 5));
        ValueOutput output = new ValueOutput();
        table.saveWithoutMetadata(output);
        UnbindingTableBlockEntity loaded = new UnbindingTableBlockEntity(TABLE_POS, table.getBlockState());
        loaded.loadWithComponents(new ValueInput(output.data));
        assertTrue(loaded.getItem(0).is(BOOK));
        assertEquals(5, loaded.getItem(0).getCount());
        assertTrue(table.canPlaceItem(0, new ItemStack(BOOK)));
        assertFalse(table.canPlaceItem(0, new ItemStack(ENCHANTED_BOOK)));
    }
}
