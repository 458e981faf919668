// Stand-in for Minecraft's SoundSource: the real one cannot be had here; only what this project calls.
package net.minecraft.sounds;

public enum SoundSource {
    PLAYERS
}
