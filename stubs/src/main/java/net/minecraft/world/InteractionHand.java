// Stand-in for Minecraft's InteractionHand: the real one cannot be had here; only what this project calls.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
