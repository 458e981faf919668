// Stand-in for Minecraft's Potion: the real one cannot be had here; only what this project calls.
package net.minecraft.world.item.alchemy;

public class Potion {
}
