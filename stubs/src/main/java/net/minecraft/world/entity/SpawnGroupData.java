// Stand-in for Minecraft's SpawnGroupData: the real one cannot be had here; only what this project calls.
package net.minecraft.world.entity;

public interface SpawnGroupData {}
