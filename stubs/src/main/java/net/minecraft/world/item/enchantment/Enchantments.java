// Host stand-in: the vanilla enchantments the mod uses.
package net.minecraft.world.item.enchantment;

import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.EnchantmentTags;
import net.minecraft.tags.TagKey;

public final class Enchantments {
    /**
     * Ready-made holders here; vanilla's constants are ResourceKeys that must be looked up in the
     * enchantment registry.
     */
    public static final Holder<Enchantment> BINDING_CURSE = enchantment("binding_curse", Set.of(EnchantmentTags.CURSE));
    public static final Holder<Enchantment> EFFICIENCY = enchantment("efficiency", Set.of());
    public static final Holder<Enchantment> INFINITY = enchantment("infinity", Set.of());
    public static final Holder<Enchantment> MENDING = enchantment("mending", Set.of());
    public static final Holder<Enchantment> SHARPNESS = enchantment("sharpness", Set.of());
    public static final Holder<Enchantment> UNBREAKING = enchantment("unbreaking", Set.of());

    private Enchantments() {
    }

    private static Holder<Enchantment> enchantment(String name, Set<TagKey<Enchantment>> tags) {
        ResourceKey<Enchantment> key = ResourceKey.create(Registries.ENCHANTMENT, Identifier.withDefaultNamespace(name));
        return new Holder.Reference<>(key, new Enchantment(Component.translatable("enchantment.minecraft." + name)), tags);
    }
}
