package br.com.melmevik.enchantunbinder;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The table block. Its block entity keeps the book, and the menu opened here uses that block
 * entity as its book container, so the book stays in the table between uses.
 */
public class UnbindingTableBlock extends Block implements EntityBlock {
	public UnbindingTableBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new UnbindingTableBlockEntity(pos, state);
	}

	/**
	 * The book animation is only drawn, so the ticker runs on the client alone.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
		if (!level.isClientSide() || type != EnchantUnbinder.getTableBlockEntityType()) {
			return null;
		}
		return (BlockEntityTicker<T>) (BlockEntityTicker<UnbindingTableBlockEntity>) UnbindingTableBlockEntity::tick;
	}

	/**
	 * The menu opens on the server only; the client gets its own copy through the menu type.
	 * Both sides report success so the hand swings.
	 */
	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
		if (!level.isClientSide() && level.getBlockEntity(pos) instanceof UnbindingTableBlockEntity table) {
			player.openMenu(new SimpleMenuProvider((syncId, inventory, p) -> new UnbindingScreenHandler(syncId, inventory, table), this.getName()));
		}
		return InteractionResult.SUCCESS;
	}
}
