// Stand-in for the Minecraft/NeoForge host: a player's game mode.
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL, CREATIVE
}
