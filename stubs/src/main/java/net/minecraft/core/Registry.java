// Host stand-in: marker type of a registry.
package net.minecraft.core;

public interface Registry<T> {
}
