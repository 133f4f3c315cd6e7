// Stand-in for the Minecraft/NeoForge host: a creative inventory tab.
package net.minecraft.world.item;

public final class CreativeModeTab {
}
