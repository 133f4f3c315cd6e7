// Host stand-in: the enchanting book model and its pose state.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public class BookModel extends Model<BookModel.State> {
    public BookModel(ModelPart root) {
        super(root);
    }

    public record State(float open, float rightPageFlipAmount, float leftPageFlipAmount) {
    }
}
