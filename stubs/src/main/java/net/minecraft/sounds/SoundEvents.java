// Host stand-in: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent ENCHANTMENT_TABLE_USE = new SoundEvent(Identifier.withDefaultNamespace("block.enchantment_table.use"));
    /**
     * This is a direct holder, while the game's is bound to the registry.
     */
    public static final Holder<SoundEvent> UI_BUTTON_CLICK = Holder.direct(new SoundEvent(Identifier.withDefaultNamespace("ui.button.click")));

    private SoundEvents() {
    }
}
