// Stand-in for the Minecraft/NeoForge host: marker type of a registry.
package net.minecraft.core;

public interface Registry<T> {
}
