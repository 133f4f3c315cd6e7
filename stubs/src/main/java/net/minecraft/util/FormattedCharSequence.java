// Host stand-in: one line of laid-out text.
package net.minecraft.util;

public record FormattedCharSequence(String text) {
}
