// Host stand-in: the vanilla items the mod uses.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Items {
    public static final Item BOOK = item("book", 64);
    public static final Item ENCHANTED_BOOK = item("enchanted_book", 1);
    public static final Item DIAMOND_PICKAXE = item("diamond_pickaxe", 1);

    private Items() {
    }

    /**
     * Registers nothing; vanilla Items registers each item it makes.
     */
    private static Item item(String name, int maxStackSize) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
        return new Item(new Item.Properties().setId(key).stacksTo(maxStackSize));
    }
}
