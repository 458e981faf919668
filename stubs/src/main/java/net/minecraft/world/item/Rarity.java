// Stand-in for Minecraft's Rarity: the real one cannot be had here; only what this project calls.
package net.minecraft.world.item;

public enum Rarity {
    RARE, EPIC
}
