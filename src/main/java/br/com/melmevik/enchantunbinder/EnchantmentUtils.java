/*
 * Static helpers that return an enchantment holder's registry identifier, or null when it has no
 * key, and its display name.
 */
package br.com.melmevik.enchantunbinder;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;

public final class EnchantmentUtils {
    private EnchantmentUtils() {
    }

    public static Identifier id(Holder<Enchantment> enchantment) {
        return enchantment.unwrapKey()
                .map(ResourceKey::identifier)
                .orElse(null);
    }

    public static Component name(Holder<Enchantment> enchantment) {
        return enchantment.value().description();
    }
}
