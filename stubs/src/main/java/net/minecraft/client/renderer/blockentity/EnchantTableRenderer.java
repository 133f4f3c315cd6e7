// Host stand-in: the enchanting table renderer's book texture.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.resources.model.Material;
import net.minecraft.resources.Identifier;

public final class EnchantTableRenderer {
    public static final Material BOOK_TEXTURE = new Material(
            Identifier.withDefaultNamespace("textures/atlas/blocks.png"),
            Identifier.withDefaultNamespace("entity/enchanting_table_book"));
}
