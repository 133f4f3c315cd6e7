/*
 * Checks what loading the mod puts into the test loader's REGISTERED and TAB_CONTENTS maps.
 * Creating a TestHost performs the load. Each registry and tab must hold exactly the listed
 * entries, so any added registration or tab entry makes these tests fail.
 */
package br.com.melmevik.enchantunbinder;

import static br.com.melmevik.enchantunbinder.EnchantUnbinder.*;
import static net.minecraft.core.registries.Registries.*;
import static net.minecraft.world.item.CreativeModeTabs.*;
import static net.neoforged.fml.ModLoader.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class LoadingTest {
    @Test
    void everyHolderResolvesUnderItsId() {
        new TestHost();
        // Block, item and block entity type all share the table's id; the guide item has its own
        // id and the two menus use "unbinding" and "guide".
        assertEquals(Map.of(UNBINDING_TABLE_ID, UNBINDING_TABLE.get()), REGISTERED.get(BLOCK));
        assertEquals(Map.of(UNBINDING_TABLE_ID, UNBINDING_TABLE_ITEM.get(), ENCHANT_UNBINDER_GUIDE_ID, ENCHANT_UNBINDER_GUIDE.get()),
                REGISTERED.get(ITEM));
        assertEquals(Map.of(UNBINDING_TABLE_ID, UNBINDING_TABLE_BLOCK_ENTITY.get()), REGISTERED.get(BLOCK_ENTITY_TYPE));
        assertEquals(Map.of(id("unbinding"), UNBINDING_SCREEN_HANDLER.get(), id("guide"), GUIDE_SCREEN_HANDLER.get()),
                REGISTERED.get(MENU));
        // The table gives light level 7, and the table item places that very block.
        assertEquals(7, UNBINDING_TABLE.get().defaultBlockState().getLightEmission());
        assertSame(UNBINDING_TABLE.get(), UNBINDING_TABLE_ITEM.get().getBlock());
        // The guide stacks to one.
        assertEquals(1, new ItemStack(ENCHANT_UNBINDER_GUIDE.get()).getMaxStackSize());
    }

    @Test
    void tableAndGuideJoinTheirCreativeTabs() {
        new TestHost();
        assertEquals(List.of(UNBINDING_TABLE_ITEM.get()), items(FUNCTIONAL_BLOCKS));
        assertEquals(List.of(ENCHANT_UNBINDER_GUIDE.get()), items(INGREDIENTS));
        // Building blocks must stay empty, so the table goes to functional blocks only.
        assertEquals(List.of(), items(BUILDING_BLOCKS));
    }

    private static List<Item> items(ResourceKey<CreativeModeTab> tab) {
        return TAB_CONTENTS.get(tab).stream().map(ItemStack::getItem).toList();
    }
}
