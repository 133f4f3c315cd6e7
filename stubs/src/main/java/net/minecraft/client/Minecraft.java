// Host stand-in: the integrated client with its player and open screen.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.Level;

public class Minecraft {
    public LocalPlayer player;
    public MultiPlayerGameMode gameMode;
    public Level level;
    public Screen screen;
    public final Font font = new Font();

    public void join(ServerPlayer server) {
        level = new Level(true);
        player = new LocalPlayer(level);
        player.setPos(server.getX(), server.getY(), server.getZ());
        player.setGameMode(server.gameMode());
        player.experienceLevel = server.experienceLevel;
        gameMode = new MultiPlayerGameMode(server);
        server.client = this;
    }

    public void openMenu(int containerId, MenuType<?> type, Component title) {
        AbstractContainerMenu menu = type.create(containerId, player.getInventory());
        player.containerMenu = menu;
        setScreen(MenuScreens.create(type, menu, player.getInventory(), title));
    }

    public void setScreen(Screen s) {
        screen = s;
        if (s != null) {
            // The size here is always 480 by 270; the game uses the window's scaled GUI size and
            // first tells the old screen it was removed.
            s.init(this, 480, 270);
        }
    }
}
