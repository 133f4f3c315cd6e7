// Host stand-in: the server side of a player.
package net.minecraft.server.level;

import java.util.OptionalInt;

import net.minecraft.client.Minecraft;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public Minecraft client;
    private int nextContainerId = 1;

    public ServerPlayer(Level level) {
        super(level);
    }

    @Override
    public OptionalInt openMenu(MenuProvider provider) {
        closeContainer();
        // Ids grow without limit here; the game cycles them from 1 to 100.
        int id = nextContainerId++;
        AbstractContainerMenu menu = provider.createMenu(id, getInventory(), this);
        containerMenu = menu;
        menu.setSynchronizer(() -> sync(menu));
        if (client != null) {
            client.openMenu(id, menu.getType(), provider.getDisplayName());
        }
        menu.broadcastChanges();
        return OptionalInt.of(id);
    }

    private void sync(AbstractContainerMenu menu) {
        Player local = client == null ? null : client.player;
        if (local == null || local.containerMenu == null || local.containerMenu.containerId != menu.containerId) {
            return;
        }
        // Copies stacks straight into the client's menu rather than sending packets.
        for (int i = 0; i < menu.slots.size(); i++) {
            local.containerMenu.slots.get(i).set(menu.slots.get(i).getItem().copy());
        }
        local.containerMenu.setCarried(menu.getCarried().copy());
        local.experienceLevel = experienceLevel;
        local.setGameMode(gameMode());
    }
}
