package br.com.melmevik.enchantunbinder;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/**
 * Using the guide opens its screen. The item is not consumed, so it can be read again.
 */
public class EnchantUnbinderGuideItem extends Item {
    public EnchantUnbinderGuideItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // The menu opens on the server only; the client builds its own copy through the menu type.
        if (!level.isClientSide()) {
            player.openMenu(new SimpleMenuProvider((id, inv, p) -> new EnchantUnbinderGuideScreenHandler(id, inv), this.getName()));
        }
        return InteractionResult.SUCCESS;
    }
}
