// Host stand-in: a model built on a root part.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public abstract class Model<S> {
    public Model(ModelPart root) {
    }
}
