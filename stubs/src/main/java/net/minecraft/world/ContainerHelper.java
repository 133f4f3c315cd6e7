// Host stand-in: slot list helpers and item saving.
package net.minecraft.world;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class ContainerHelper {
    public static ItemStack removeItem(List<ItemStack> items, int slot, int amount) {
        if (slot < 0 || slot >= items.size() || items.get(slot).isEmpty() || amount <= 0) {
            return ItemStack.EMPTY;
        }
        return items.get(slot).split(amount);
    }

    public static ItemStack takeItem(List<ItemStack> items, int slot) {
        // No bounds check here; the game returns EMPTY for an out-of-range slot, while List.set
        // throws.
        return items.set(slot, ItemStack.EMPTY);
    }

    public static void saveAllItems(ValueOutput output, NonNullList<ItemStack> items) {
        output.store("Items", items.stream().map(ItemStack::copy).toList());
    }

    public static void loadAllItems(ValueInput input, NonNullList<ItemStack> items) {
        input.read("Items").ifPresent(saved -> {
            List<?> stacks = (List<?>) saved;
            for (int i = 0; i < Math.min(stacks.size(), items.size()); i++) {
                items.set(i, ((ItemStack) stacks.get(i)).copy());
            }
        });
    }
}
