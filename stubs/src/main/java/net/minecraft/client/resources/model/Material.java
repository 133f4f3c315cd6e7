// Host stand-in: a texture inside a texture atlas.
package net.minecraft.client.resources.model;

import java.util.function.Function;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.Identifier;

public record Material(Identifier atlasLocation, Identifier texture) {
    public RenderType renderType(Function<Identifier, RenderType> f) {
        return f.apply(atlasLocation);
    }
}
