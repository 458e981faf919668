// Stand-in for Minecraft's Direction: the real one cannot be had here; only what this project calls.
package net.minecraft.core;

public enum Direction {
    UP;
}
