// Host stand-in: a typed item component key.
package net.minecraft.core.component;

public final class DataComponentType<T> {
}
