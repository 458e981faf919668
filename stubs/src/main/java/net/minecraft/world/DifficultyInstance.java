// Stand-in for Minecraft's DifficultyInstance: the real one cannot be had here; only what this project calls.
package net.minecraft.world;

/** Local difficulty. */
public class DifficultyInstance {
}
