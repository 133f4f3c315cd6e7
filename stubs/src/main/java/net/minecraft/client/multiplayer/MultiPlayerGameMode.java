// Host stand-in: sends client menu actions to the server player's menu.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;

public class MultiPlayerGameMode {
    private final ServerPlayer server;

    public MultiPlayerGameMode(ServerPlayer server) {
        this.server = server;
    }

    public void handleInventoryButtonClick(int containerId, int buttonId) {
        AbstractContainerMenu menu = serverMenu(containerId);
        if (menu != null && menu.clickMenuButton(server, buttonId)) {
            menu.broadcastChanges();
        }
    }

    /**
     * Applies the click directly to the server player's menu, skipping the game's client-side
     * prediction and packet.
     */
    public void handleContainerInput(int containerId, int slotIndex, int button, ContainerInput input, Player player) {
        AbstractContainerMenu menu = serverMenu(containerId);
        if (menu != null) {
            menu.clicked(slotIndex, button, input, server);
            menu.broadcastChanges();
        }
    }

    private AbstractContainerMenu serverMenu(int containerId) {
        AbstractContainerMenu menu = server.containerMenu;
        return menu != null && menu.containerId == containerId ? menu : null;
    }
}
