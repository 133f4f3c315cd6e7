// Host stand-in: collects the models a renderer submits for drawing.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.Model;
import org.joml.Matrix4f;

public class SubmitNodeCollector {
    public final List<Submission> submissions = new ArrayList<>();

    public record Submission(Object model, Object state, Matrix4f pose, RenderType renderType, int lightCoords) {
    }

    public <S> void submitModel(Model<? super S> model, S state, PoseStack poseStack, RenderType renderType, int lightCoords, int overlayCoords) {
        // Records a copy of the pose instead of drawing, dropping the overlay coordinates.
        submissions.add(new Submission(model, state, new Matrix4f(poseStack.pose()), renderType, lightCoords));
    }
}
