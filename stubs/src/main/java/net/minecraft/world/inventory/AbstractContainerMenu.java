// Host stand-in: a menu of slots with a carried stack.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    public final int containerId;
    private final MenuType<?> type;
    private ItemStack carried = ItemStack.EMPTY;
    private Runnable synchronizer;

    protected AbstractContainerMenu(MenuType<?> type, int containerId) {
        this.type = type;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        return type;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    protected static void checkContainerSize(Container container, int min) {
        if (container.getContainerSize() < min) {
            throw new IllegalArgumentException("Container smaller than " + min);
        }
    }

    public ItemStack getCarried() {
        return carried;
    }

    public void setCarried(ItemStack stack) {
        carried = stack;
    }

    public abstract boolean stillValid(Player player);

    public abstract ItemStack quickMoveStack(Player player, int index);

    public boolean clickMenuButton(Player player, int id) {
        return false;
    }

    public void slotsChanged(Container container) {
    }

    public void setSynchronizer(Runnable synchronizer) {
        this.synchronizer = synchronizer;
    }

    /**
     * Runs the synchronizer on every call, without the game's comparison against the last state
     * sent.
     */
    public void broadcastChanges() {
        if (synchronizer != null) {
            synchronizer.run();
        }
    }

    public void clicked(int slotIndex, int button, ContainerInput input, Player player) {
        // Out-of-range indexes do nothing here; the game drops the carried stack when the click
        // lands outside the menu.
        if (slotIndex < 0 || slotIndex >= slots.size()) {
            return;
        }
        Slot slot = slots.get(slotIndex);
        // Only pickup and quick move are modelled; the game also handles swap, throw, clone, drag
        // and pickup-all clicks.
        if (input == ContainerInput.QUICK_MOVE) {
            ItemStack moved = quickMoveStack(player, slotIndex);
            while (!moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved)) {
                moved = quickMoveStack(player, slotIndex);
            }
            return;
        }
        ItemStack inSlot = slot.getItem();
        if (carried.isEmpty()) {
            if (!inSlot.isEmpty()) {
                carried = slot.remove(button == 0 ? inSlot.getCount() : (inSlot.getCount() + 1) / 2);
                slot.onTake(player, carried);
            }
        } else if (inSlot.isEmpty() || ItemStack.isSameItemSameComponents(inSlot, carried)) {
            carried = slot.safeInsert(carried, button == 0 ? carried.getCount() : 1);
        } else if (slot.mayPlace(carried) && carried.getCount() <= slot.getMaxStackSize(carried)) {
            slot.set(carried);
            carried = inSlot;
        }
        if (carried.isEmpty()) {
            carried = ItemStack.EMPTY;
        }
    }

    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < end - start && !stack.isEmpty(); i++) {
                Slot slot = slots.get(reverse ? end - 1 - i : start + i);
                ItemStack current = slot.getItem();
                int max = slot.getMaxStackSize(stack);
                if (pass == 0 && stack.isStackable() && !current.isEmpty()
                        && ItemStack.isSameItemSameComponents(current, stack) && current.getCount() < max) {
                    int count = Math.min(stack.getCount(), max - current.getCount());
                    current.grow(count);
                    stack.shrink(count);
                    slot.setChanged();
                    moved = true;
                } else if (pass == 1 && current.isEmpty() && slot.mayPlace(stack)) {
                    slot.setByPlayer(stack.split(Math.min(stack.getCount(), max)));
                    moved = true;
                }
            }
        }
        return moved;
    }

    public void removed(Player player) {
        giveOrDrop(player, carried);
        carried = ItemStack.EMPTY;
    }

    protected void clearContainer(Player player, Container container) {
        for (int i = 0; i < container.getContainerSize(); i++) {
            giveOrDrop(player, container.removeItemNoUpdate(i));
        }
    }

    private static void giveOrDrop(Player player, ItemStack stack) {
        if (!stack.isEmpty()) {
            player.getInventory().add(stack);
            player.drop(stack, false, false);
        }
    }
}
