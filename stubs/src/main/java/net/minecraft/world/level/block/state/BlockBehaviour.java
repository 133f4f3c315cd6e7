// Host stand-in: shared block behaviour and properties.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    /**
     * Without setId this throws here; vanilla throws when the block is built.
     */
    public Component getName() {
        return Component.translatable("block." + properties.id.identifier().namespace() + "." + properties.id.identifier().path());
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    public static class Properties {
        private ResourceKey<Block> id;
        ToIntFunction<BlockState> lightLevel = state -> 0;

        public static Properties of() {
            return new Properties();
        }

        /**
         * Copies only the light level; vanilla copies the other settings too.
         */
        public static Properties ofFullCopy(BlockBehaviour block) {
            return of().lightLevel(block.properties.lightLevel);
        }

        public Properties setId(ResourceKey<Block> id) {
            this.id = id;
            return this;
        }

        public Properties lightLevel(ToIntFunction<BlockState> lightLevel) {
            this.lightLevel = lightLevel;
            return this;
        }
    }
}
