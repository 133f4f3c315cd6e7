// Host stand-in: the outcome of a use action.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, PASS
}
