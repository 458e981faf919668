// Stand-in for Minecraft's MobEffectCategory: the real one cannot be had here; only what this project calls.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL, HARMFUL, NEUTRAL
}
