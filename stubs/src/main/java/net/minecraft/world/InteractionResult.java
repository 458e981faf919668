// Stand-in for Minecraft's InteractionResult: the real one cannot be had here; only what this project calls.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, PASS;
}
