/*
 * Exercises the unbind action through clickMenuButton, whose id is 1000 plus an index into the
 * source's enchantments. From the assertions, the index follows enchantments ordered by id: for
 * Unbreaking, Efficiency and Sharpness, index 1 is Sharpness. load fills both table slots and sets
 * the player's levels directly. assertRefused snapshots enchantments, repair cost, book count,
 * levels and sounds, and requires a false result with the snapshot unchanged. Each test opens the
 * table on a new host.
 */
package br.com.melmevik.enchantunbinder;

import static br.com.melmevik.enchantunbinder.UnbindingScreenHandler.getExperienceCost;
import static net.minecraft.core.component.DataComponents.*;
import static net.minecraft.world.item.Items.*;
import static net.minecraft.world.item.enchantment.Enchantments.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.Test;

class UnbindTest {
    private final TestHost host = new TestHost();
    private final UnbindingScreenHandler menu = host.openTable();

    @Test
    void unbindMovesTheChosenEnchantmentOntoABook() {
        // Levels 1, 2 and 3 go to Unbreaking, Efficiency and Sharpness.
        load(DIAMOND_PICKAXE, 2, 5, UNBREAKING, EFFICIENCY, SHARPNESS).set(REPAIR_COST, 7);
        assertTrue(click(1));
        // The extracted book lands in the empty inventory's first slot.
        ItemStack extracted = host.player.getInventory().getItem(0);
        assertTrue(extracted.is(ENCHANTED_BOOK));
        assertEquals(Map.of(SHARPNESS, 3), enchantments(extracted));
        assertEquals(Map.of(UNBREAKING, 1, EFFICIENCY, 2), enchantments(menu.getSourceStack()));
        // The repair cost of 7 is reset to 0 on what is left.
        assertEquals(0, menu.getSourceStack().get(REPAIR_COST));
        assertEquals(1, menu.getBookStack().getCount());
        // Sharpness III costs 3, so 5 levels become 2, and one of the two books is used.
        assertEquals(2, host.player.experienceLevel);
        assertEquals(List.of(SoundEvents.ENCHANTMENT_TABLE_USE), host.level.sounds());
    }

    @Test
    void costFollowsTheRuleAndCreativePaysNothing() {
        // Curse of Binding costs 10, Mending and Infinity 5; Sharpness at levels 3, 7 and 0 costs
        // 3, 5 and 1.
        assertEquals(10, getExperienceCost(BINDING_CURSE, 1));
        assertEquals(5, getExperienceCost(MENDING, 1));
        assertEquals(5, getExperienceCost(INFINITY, 1));
        assertEquals(3, getExperienceCost(SHARPNESS, 3));
        assertEquals(5, getExperienceCost(SHARPNESS, 7));
        assertEquals(1, getExperienceCost(SHARPNESS, 0));
        host.player.setGameMode(GameType.CREATIVE);
        load(DIAMOND_PICKAXE, 1, 3, BINDING_CURSE);
        // In creative the 10-level curse unbinds with only 3 levels, and none are taken.
        assertTrue(click(0));
        assertEquals(3, host.player.experienceLevel);
    }

    @Test
    void refusalsChangeNothing() {
        load(DIAMOND_PICKAXE, 1, 1, UNBREAKING, SHARPNESS).set(REPAIR_COST, 4);
        // Index 0 is Sharpness at level 2, costing 2 with 1 level; index 2 is past the two
        // entries.
        assertRefused(() -> click(0));
        assertRefused(() -> click(2));
        host.player.experienceLevel = 2;
        menu.broadcastChanges();
        // With enough levels, the same button on the client's menu still changes nothing.
        assertRefused(() -> host.client.player.containerMenu.clickMenuButton(host.client.player, 1000));
        menu.slots.get(1).set(ItemStack.EMPTY);
        // No book in slot 1.
        assertRefused(() -> click(0));
        menu.slots.get(1).set(new ItemStack(BOOK));
        for (int i = 0; i < 36; i++) {
            host.player.getInventory().setItem(i, new ItemStack(BOOK));
        }
        // Every inventory slot taken, so the extracted book has nowhere to go.
        assertRefused(() -> click(0));
    }

    @Test
    void aSecondUnbindWaitsFourTicks() {
        load(DIAMOND_PICKAXE, 2, 3, SHARPNESS, UNBREAKING);
        assertTrue(click(0));
        tick(3);
        // Three ticks after an unbind is too soon; the fourth tick lets the next one through.
        assertRefused(() -> click(0));
        tick(1);
        assertTrue(click(0));
    }

    @Test
    void enchantedBookLosingItsLastEnchantmentBecomesANamedPlainBook() {
        ItemStack book = load(ENCHANTED_BOOK, 2, 7, MENDING, UNBREAKING);
        Component name = Component.literal("Notes");
        book.set(CUSTOM_NAME, name);
        assertTrue(click(0));
        // With one enchantment left the source stays an enchanted book.
        assertTrue(menu.getSourceStack().is(ENCHANTED_BOOK));
        assertEquals(Map.of(UNBREAKING, 2), enchantments(menu.getSourceStack()));
        tick(4);
        assertTrue(click(0));
        ItemStack plain = menu.getSourceStack();
        // Losing the last enchantment turns it into a plain book that keeps its custom name, with
        // repair cost 0.
        assertTrue(plain.is(BOOK));
        assertSame(name, plain.get(CUSTOM_NAME));
        assertEquals(0, plain.get(REPAIR_COST));
        assertFalse(EnchantmentHelper.hasAnyEnchantments(plain));
        assertEquals(0, host.player.experienceLevel);
    }

    @SafeVarargs
    private ItemStack load(Item item, int books, int levels, Holder<Enchantment>... enchantments) {
        ItemStack source = TestHost.enchanted(item, enchantments);
        menu.slots.get(0).set(source);
        menu.slots.get(1).set(new ItemStack(BOOK, books));
        host.player.experienceLevel = levels;
        return source;
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            host.level.tick();
        }
    }

    private boolean click(int index) {
        // Menu button ids start at 1000; the index picks the enchantment.
        return host.player.containerMenu.clickMenuButton(host.player, 1000 + index);
    }

    private void assertRefused(BooleanSupplier click) {
        List<Object> before = state();
        assertFalse(click.getAsBoolean());
        assertEquals(before, state());
    }

    private List<Object> state() {
        ItemStack source = menu.getSourceStack();
        // The repair cost is turned into a string because List.of rejects null, which an unset
        // component would give.
        return List.of(enchantments(source), "" + source.get(REPAIR_COST), menu.getBookStack().getCount(),
                host.player.experienceLevel, host.level.sounds().size());
    }

    private static Map<Holder<Enchantment>, Integer> enchantments(ItemStack stack) {
        return EnchantmentHelper.getEnchantmentsForCrafting(stack).entrySet().stream().collect(Collectors.toMap(e -> e.getKey(), e -> e.getIntValue()));
    }
}
