// Stand-in for Minecraft's EquipmentSlot: the real one cannot be had here; only what this project calls.
package net.minecraft.world.entity;

public enum EquipmentSlot { MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD }
