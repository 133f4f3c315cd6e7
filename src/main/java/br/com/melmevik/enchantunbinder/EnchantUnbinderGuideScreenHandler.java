package br.com.melmevik.enchantunbinder;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

/**
 * The guide's menu has no slots; it only exists so the guide screen can open through the menu
 * system.
 */
public class EnchantUnbinderGuideScreenHandler extends AbstractContainerMenu {
    public EnchantUnbinderGuideScreenHandler(int syncId, Inventory playerInventory) {
        super(EnchantUnbinder.getGuideMenuType(), syncId);
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int slotIndex) {
        return ItemStack.EMPTY;
    }
}
