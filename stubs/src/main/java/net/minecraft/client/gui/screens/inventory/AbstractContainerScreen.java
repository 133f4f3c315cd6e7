// Host stand-in: a screen showing a menu's slots and sending slot clicks.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;

public class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected final Component playerInventoryTitle;
    protected int imageWidth;
    protected int imageHeight;
    protected int leftPos;
    protected int topPos;
    protected int inventoryLabelY;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title, int imageWidth, int imageHeight) {
        super(title);
        this.menu = menu;
        this.playerInventoryTitle = inventory.getDisplayName();
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        super.extractRenderState(g, mouseX, mouseY, delta);
        for (Slot slot : menu.slots) {
            g.item(slot.getItem(), leftPos + slot.x, topPos + slot.y);
        }
        g.pose().pushMatrix();
        g.pose().translate(leftPos, topPos);
        extractLabels(g, mouseX, mouseY);
        g.pose().popMatrix();
        g.item(menu.getCarried(), mouseX - 8, mouseY - 8);
    }

    protected void extractLabels(GuiGraphicsExtractor g, int mouseX, int mouseY) {
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent click, boolean doubled) {
        for (Slot slot : menu.slots) {
            double x = click.x() - leftPos - slot.x;
            double y = click.y() - topPos - slot.y;
            if (x >= 0 && x < 16 && y >= 0 && y < 16) {
                // Each hit sends a plain PICKUP whatever keys are held; the game also sends quick
                // moves, throws and drag splits, and a click outside the panel drops the carried
                // stack.
                minecraft.gameMode.handleContainerInput(menu.containerId, slot.index, click.button(), ContainerInput.PICKUP, minecraft.player);
                return true;
            }
        }
        return false;
    }
}
