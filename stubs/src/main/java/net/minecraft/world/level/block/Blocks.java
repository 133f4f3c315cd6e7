// Host stand-in: the vanilla blocks the mod uses.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    /**
     * A plain Block here, not vanilla's EnchantingTableBlock.
     */
    public static final Block ENCHANTING_TABLE = new Block(BlockBehaviour.Properties.of()
            .setId(ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace("enchanting_table")))
            .lightLevel(state -> 7));
}
