/*
 * Checks the guide given on login by posting login events on the bus, then counting guides in the
 * 36 inventory slots or entities in the level. Each test gets a new TestHost, so the once-only
 * rule is checked by logging the same player in twice.
 */
package br.com.melmevik.enchantunbinder;

import static br.com.melmevik.enchantunbinder.EnchantUnbinder.ENCHANT_UNBINDER_GUIDE;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.stream.IntStream;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.Test;

class FirstJoinTest {
    private final TestHost host = new TestHost();

    @Test
    void serverPlayerGetsOneGuideOnce() {
        // The second login must not add a second guide, so the gift is once per player, not once
        // per login.
        login(host.player);
        login(host.player);
        assertEquals(1L, guides(host.player));
        // An empty level shows the guide went into the inventory and was not also dropped.
        assertTrue(host.level.entities().isEmpty());
    }

    @Test
    void fullInventoryDropsTheGuideAtTheFeetOnce() {
        // Full stacks of books in all 36 slots leave no room, so the guide has to drop.
        for (int i = 0; i < 36; i++) {
            host.player.getInventory().setItem(i, new ItemStack(Items.BOOK, 64));
        }
        host.player.setPos(3, 70, -2);
        login(host.player);
        login(host.player);
        assertEquals(1, host.level.entities().size());
        ItemEntity drop = (ItemEntity) host.level.entities().get(0);
        assertTrue(drop.getItem().is(ENCHANT_UNBINDER_GUIDE.get()));
        // The drop lands exactly on the player's position set above.
        assertEquals(List.of(3.0, 70.0, -2.0), List.of(drop.getX(), drop.getY(), drop.getZ()));
    }

    @Test
    void clientPlayerGetsNothing() {
        // The client's copy of the player must get nothing, in its inventory or in the client
        // level.
        login(host.client.player);
        assertEquals(0L, guides(host.client.player));
        assertTrue(host.client.level.entities().isEmpty());
    }

    private static void login(Player player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /**
     * Counts slots 0 to 35 that hold the guide; a count of slots is a count of guides because the
     * guide stacks to one.
     */
    private static long guides(Player player) {
        return IntStream.range(0, 36).filter(i -> player.getInventory().getItem(i).is(ENCHANT_UNBINDER_GUIDE.get())).count();
    }
}
