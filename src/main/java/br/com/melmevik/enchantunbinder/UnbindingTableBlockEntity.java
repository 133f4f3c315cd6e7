/*
 * Keeps a single book slot for the table, saved with the block and limited to plain books, and
 * drives an animated floating book through the static tick method. Each tick first copies the
 * current values into the last* fields. It then turns the book toward the nearest player within 4
 * blocks and opens it fully, or spins it slowly and half-closes it when nobody is near. Finally it
 * eases the open amount, rotation and page angle toward their targets.
 */
package br.com.melmevik.enchantunbinder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class UnbindingTableBlockEntity extends BlockEntity implements Container {
	/**
	 * One generator is shared by every table, and it drives only the animation values, never the
	 * stored items.
	 */
	private static final RandomSource RANDOM = RandomSource.create();
	private static final float TWO_PI = (float) (Math.PI * 2.0D);
	/**
	 * The list always holds exactly one entry, and an empty slot is ItemStack.EMPTY rather than
	 * null.
	 */
	private final NonNullList<ItemStack> bookInventory = NonNullList.withSize(1, ItemStack.EMPTY);

	public int ticks;
	public float pageAngle;
	public float lastPageAngle;
	public float flipRandom;
	public float flipTurn;
	/**
	 * The open amount starts at the idle target of 0.82, so a table with no player nearby does not
	 * visibly ease open on its first ticks.
	 */
	public float openAmount = 0.82F;
	public float lastOpenAmount = 0.82F;
	public float bookRotation;
	public float lastBookRotation;
	public float targetBookRotation;

	public UnbindingTableBlockEntity(BlockPos pos, BlockState state) {
		super(EnchantUnbinder.getTableBlockEntityType(), pos, state);
	}

	@Override
	public int getContainerSize() {
		return this.bookInventory.size();
	}

	@Override
	public boolean isEmpty() {
		return this.bookInventory.stream().allMatch(ItemStack::isEmpty);
	}

	@Override
	public ItemStack getItem(int slot) {
		return this.bookInventory.get(slot);
	}

	@Override
	public ItemStack removeItem(int slot, int amount) {
		// setChanged runs only when something was actually taken, so a request on an empty slot
		// does not mark the block dirty.
		ItemStack removed = ContainerHelper.removeItem(this.bookInventory, slot, amount);

		if (!removed.isEmpty()) {
			this.setChanged();
		}

		return removed;
	}

	@Override
	public ItemStack removeItemNoUpdate(int slot) {
		ItemStack removed = ContainerHelper.takeItem(this.bookInventory, slot);

		if (!removed.isEmpty()) {
			this.setChanged();
		}

		return removed;
	}

	@Override
	public void setItem(int slot, ItemStack stack) {
		// The given stack object is trimmed in place and then stored itself.
		stack.limitSize(this.getMaxStackSize(stack));
		this.bookInventory.set(slot, stack);
		this.setChanged();
	}

	@Override
	public boolean stillValid(Player player) {
		return Container.stillValidBlockEntity(this, player);
	}

	@Override
	public boolean canPlaceItem(int slot, ItemStack stack) {
		// setItem does not call this check; it only answers callers that ask before placing.
		return slot == 0 && stack.is(Items.BOOK);
	}

	@Override
	public void clearContent() {
		this.bookInventory.clear();
		this.setChanged();
	}

	@Override
	protected void loadAdditional(ValueInput input) {
		super.loadAdditional(input);
		// Loading fills the existing one-slot list, so the slot count never changes on load.
		ContainerHelper.loadAllItems(input, this.bookInventory);
	}

	@Override
	protected void saveAdditional(ValueOutput output) {
		ContainerHelper.saveAllItems(output, this.bookInventory);
		super.saveAdditional(output);
	}

	/**
	 * The previous open amount, rotation and page angle are copied before anything changes, so the
	 * renderer can blend between old and new values.
	 */
	public static void tick(Level level, BlockPos pos, BlockState state, UnbindingTableBlockEntity blockEntity) {
		blockEntity.lastOpenAmount = blockEntity.openAmount;
		blockEntity.lastBookRotation = blockEntity.bookRotation;
		blockEntity.lastPageAngle = blockEntity.pageAngle;

		blockEntity.ticks++;

		double x = pos.getX() + 0.5D;
		double y = pos.getY() + 1.0D;
		double z = pos.getZ() + 0.5D;
		// The search centres on the point one block above the middle of the block and uses a
		// 4-block radius.
		Player nearestPlayer = level.getNearestPlayer(x, y, z, 4.0D, false);
		float targetOpenAmount;

		if (nearestPlayer != null) {
			double dx = nearestPlayer.getX() - x;
			double dz = nearestPlayer.getZ() - z;
			// atan2 gives an angle from -π to π; for example, a player due east (dx 1, dz 0) gives
			// 0, and one due south (dz 1) gives π/2.
			blockEntity.targetBookRotation = (float) Mth.atan2(dz, dx);
			targetOpenAmount = 1.0F;

			// About one tick in 55, the flip target moves by -3 to 3. The loop repeats while the
			// two draws cancel out, so the change is never 0.
			if (RANDOM.nextInt(55) == 0) {
				float currentFlipRandom = blockEntity.flipRandom;

				do {
					blockEntity.flipRandom += RANDOM.nextInt(4) - RANDOM.nextInt(4);
				} while (currentFlipRandom == blockEntity.flipRandom);
			}
		} else {
			// Idle spin of 0.006 radians per tick takes about 1047 ticks for one full turn.
			blockEntity.targetBookRotation += 0.006F;
			targetOpenAmount = 0.82F;

			if (RANDOM.nextInt(110) == 0) {
				blockEntity.flipRandom += RANDOM.nextBoolean() ? 1.0F : -1.0F;
			}
		}

		// The open amount moves 12% of the remaining gap each tick; from 0.82 toward 1.0 it
		// becomes 0.82 + 0.18 × 0.12 = 0.8416, and it is then clamped to 0.72–1.0.
		blockEntity.openAmount += (targetOpenAmount - blockEntity.openAmount) * 0.12F;
		blockEntity.openAmount = Mth.clamp(blockEntity.openAmount, 0.72F, 1.0F);

		// Both angles are wrapped into [-π, π). The idle branch adds to the target without bound,
		// so loops are used instead of a single subtraction.
		while (blockEntity.bookRotation >= (float) Math.PI) {
			blockEntity.bookRotation -= TWO_PI;
		}

		while (blockEntity.bookRotation < -(float) Math.PI) {
			blockEntity.bookRotation += TWO_PI;
		}

		while (blockEntity.targetBookRotation >= (float) Math.PI) {
			blockEntity.targetBookRotation -= TWO_PI;
		}

		while (blockEntity.targetBookRotation < -(float) Math.PI) {
			blockEntity.targetBookRotation += TWO_PI;
		}

		// The difference is wrapped as well so the book turns the short way; with target 3.0 and
		// current -3.0, the raw 6.0 becomes about -0.283.
		float rotationDelta = blockEntity.targetBookRotation - blockEntity.bookRotation;

		while (rotationDelta >= (float) Math.PI) {
			rotationDelta -= TWO_PI;
		}

		while (rotationDelta < -(float) Math.PI) {
			rotationDelta += TWO_PI;
		}

		blockEntity.bookRotation += rotationDelta * 0.35F;

		// The page step is 40% of the gap to flipRandom, capped at ±0.2. With flipRandom 3 and
		// pageAngle 0, that gives 1.2, capped to 0.2; flipTurn goes from 0 to 0.18, and pageAngle
		// becomes 0.18.
		float pageDelta = (blockEntity.flipRandom - blockEntity.pageAngle) * 0.4F;
		pageDelta = Mth.clamp(pageDelta, -0.2F, 0.2F);
		blockEntity.flipTurn += (pageDelta - blockEntity.flipTurn) * 0.9F;
		blockEntity.pageAngle += blockEntity.flipTurn;
	}
}
