package br.com.melmevik.enchantunbinder;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/**
 * Does the host's part for a test: the mod loaded once with an integrated client, then a new
 * server level with one player joined to a new client.
 */
class TestHost {
    static final BlockPos TABLE_POS = new BlockPos(0, 64, 0);

    final Level level;
    final ServerPlayer player;
    final Minecraft client = new Minecraft();

    TestHost() {
        ModLoader.load(Dist.CLIENT);
        level = new Level(false);
        player = new ServerPlayer(level);
        client.join(player);
    }

    /** Places the table and uses it, as a right click does; returns the server's menu. */
    UnbindingScreenHandler openTable() {
        if (level.getBlockEntity(TABLE_POS) == null) {
            level.setBlockAndUpdate(TABLE_POS, EnchantUnbinder.UNBINDING_TABLE.get().defaultBlockState());
        }
        level.getBlockState(TABLE_POS).useWithoutItem(level, player, new BlockHitResult(TABLE_POS));
        return (UnbindingScreenHandler) player.containerMenu;
    }

    GuiGraphicsExtractor draw(int mouseX, int mouseY) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(480, 270);
        client.screen.extractRenderState(graphics, mouseX, mouseY, 0);
        return graphics;
    }

    /** The enchantments get levels 1, 2, 3... in the order given. */
    @SafeVarargs
    static ItemStack enchanted(Item item, Holder<Enchantment>... enchantments) {
        ItemStack stack = new ItemStack(item);
        EnchantmentHelper.updateEnchantments(stack, mutable -> {
            for (int i = 0; i < enchantments.length; i++) {
                mutable.set(enchantments[i], i + 1);
            }
        });
        return stack;
    }
}
