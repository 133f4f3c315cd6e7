// Stand-in for the Minecraft/NeoForge host: the outcome of a use action.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, PASS
}
