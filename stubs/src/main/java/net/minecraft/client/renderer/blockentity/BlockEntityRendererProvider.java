// Host stand-in: builds a block entity renderer from baked models.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity, S extends BlockEntityRenderState> {
    BlockEntityRenderer<T, S> create(Context context);

    class Context {
        public ModelPart bakeLayer(ModelLayerLocation layer) {
            // Gives a part naming only its layer, without baked geometry.
            return new ModelPart(layer);
        }
    }
}
