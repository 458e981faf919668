// Stand-in for Minecraft's Biome: the real one cannot be had here; only what this project calls.
package net.minecraft.world.level.biome;

/** Registry value (minecraft:plains ...). */
public class Biome {
}
