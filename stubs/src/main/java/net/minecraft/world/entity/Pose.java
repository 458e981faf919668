// Stand-in for Minecraft's Pose: the real one cannot be had here; only what this project calls.
package net.minecraft.world.entity;

public enum Pose { STANDING, FALL_FLYING, SWIMMING, CROUCHING }
