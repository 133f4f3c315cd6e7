// Host stand-in: a player's 36 item slots.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public final Player player;

    public Inventory(Player player) {
        // Only the 36 main slots; the game's inventory also counts armor and offhand slots.
        super(36);
        this.player = player;
    }

    public boolean add(ItemStack stack) {
        int before = stack.getCount();
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < getContainerSize() && !stack.isEmpty(); i++) {
                ItemStack current = getItem(i);
                int max = getMaxStackSize(stack);
                if (pass == 0 && !current.isEmpty() && ItemStack.isSameItemSameComponents(current, stack)) {
                    int count = Math.max(0, Math.min(stack.getCount(), max - current.getCount()));
                    current.grow(count);
                    stack.shrink(count);
                } else if (pass == 1 && current.isEmpty()) {
                    setItem(i, stack.split(max));
                }
            }
        }
        return stack.getCount() < before;
    }

    public Component getDisplayName() {
        return Component.translatable("container.inventory");
    }
}
