// Stand-in for the Minecraft/NeoForge host: one line of laid-out text.
package net.minecraft.util;

public record FormattedCharSequence(String text) {
}
