// Stand-in for the Minecraft/NeoForge host: sound categories.
package net.minecraft.sounds;

public enum SoundSource {
    PLAYERS
}
