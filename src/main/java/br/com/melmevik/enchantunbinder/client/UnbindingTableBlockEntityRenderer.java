package br.com.melmevik.enchantunbinder.client;

import br.com.melmevik.enchantunbinder.UnbindingTableBlockEntity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.BookModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.EnchantTableRenderer;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.state.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

/**
 * Draws the floating book above the table with the enchanting table's book model and texture.
 */
public class UnbindingTableBlockEntityRenderer implements BlockEntityRenderer<UnbindingTableBlockEntity, UnbindingTableBlockEntityRenderer.State> {
	private static final float PI = (float) Math.PI;
	private static final float TWO_PI = (float) (Math.PI * 2.0D);
	private final BookModel bookModel;

	public UnbindingTableBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
		this.bookModel = new BookModel(context.bakeLayer(ModelLayers.BOOK));
	}

	@Override
	public State createRenderState() {
		return new State();
	}

	/**
	 * Each value is blended between the last tick and this one.
	 */
	@Override
	public void extractRenderState(UnbindingTableBlockEntity blockEntity, State state, float partialTick, Vec3 cameraPosition) {
		BlockEntityRenderer.super.extractRenderState(blockEntity, state, partialTick, cameraPosition);
		state.time = blockEntity.ticks + partialTick;
		state.open = Mth.lerp(partialTick, blockEntity.lastOpenAmount, blockEntity.openAmount);

		// The turn is wrapped into [-π, π) so the book takes the short way round between ticks.
		float rotationDelta = blockEntity.bookRotation - blockEntity.lastBookRotation;
		while (rotationDelta >= PI) {
			rotationDelta -= TWO_PI;
		}
		while (rotationDelta < -PI) {
			rotationDelta += TWO_PI;
		}
		state.rotation = blockEntity.lastBookRotation + partialTick * rotationDelta;
		state.flip = Mth.lerp(partialTick, blockEntity.lastPageAngle, blockEntity.pageAngle);
	}

	@Override
	public void submit(State state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
		poseStack.pushPose();
		poseStack.translate(0.5F, 0.75F, 0.5F);
		// The book bobs 0.01 blocks up and down around 0.1 above that point.
		poseStack.translate(0.0F, 0.1F + Mth.sin(state.time * 0.1F) * 0.01F, 0.0F);
		// The rotation is atan2(dz, dx), measured from +X toward +Z. Turning about Y by its
		// negative carries the model's +X onto (cos, 0, sin), the way to the player, and the
		// 80 degree tilt about Z then leans the open pages toward that side.
		poseStack.mulPose(new Quaternionf().rotationY(-state.rotation));
		poseStack.mulPose(new Quaternionf().rotationZ((float) Math.toRadians(80.0D)));

		// The two pages flip half a turn apart. Values outside 0..1 are clamped, so each page
		// rests flat for part of the cycle.
		float rightPageFlip = Mth.clamp(Mth.frac(state.flip + 0.25F) * 1.6F - 0.3F, 0.0F, 1.0F);
		float leftPageFlip = Mth.clamp(Mth.frac(state.flip + 0.75F) * 1.6F - 0.3F, 0.0F, 1.0F);
		collector.submitModel(this.bookModel, new BookModel.State(state.open, rightPageFlip, leftPageFlip), poseStack,
				EnchantTableRenderer.BOOK_TEXTURE.renderType(RenderType::entitySolid), state.lightCoords, OverlayTexture.NO_OVERLAY);
		poseStack.popPose();
	}

	public static class State extends BlockEntityRenderState {
		public float time;
		public float open;
		public float rotation;
		public float flip;
	}
}
