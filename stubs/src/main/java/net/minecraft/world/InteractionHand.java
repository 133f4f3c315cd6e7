// Host stand-in: the hand a player acts with.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND
}
