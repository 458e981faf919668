// Stand-in for Forge's NetworkDirection: the real one cannot be had here; only what this project calls.
package net.minecraftforge.network;

public enum NetworkDirection {
    PLAY_TO_SERVER, PLAY_TO_CLIENT
}
