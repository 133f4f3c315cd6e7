// Start example: does the host's part to load the mod, join one player and print what it got.
package example;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public final class Start {
    public static void main(String[] args) {
        ModLoader.load(Dist.CLIENT);
        ServerPlayer player = new ServerPlayer(new Level(false));
        new Minecraft().join(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        ModLoader.REGISTERED.forEach((registry, entries) -> System.out.println(registry.identifier() + ": " + entries.keySet()));
        ModLoader.TAB_CONTENTS.forEach((tab, stacks) -> System.out.println(tab.identifier() + ": " + stacks));
        Inventory inventory = player.getInventory();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            if (!inventory.getItem(i).isEmpty()) {
                System.out.println("slot " + i + ": " + inventory.getItem(i));
            }
        }
    }
}
