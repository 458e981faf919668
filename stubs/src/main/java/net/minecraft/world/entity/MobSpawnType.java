// Stand-in for Minecraft's MobSpawnType: the real one cannot be had here; only what this project calls.
package net.minecraft.world.entity;

public enum MobSpawnType { TRIGGERED }
