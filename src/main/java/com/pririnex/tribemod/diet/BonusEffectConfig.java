package com.pririnex.tribemod.diet;

import net.minecraft.world.effect.MobEffect;

/**
 * One bonus effect given for eating an allowed food: the effect, its duration in ticks, amplifier
 * and whether particles show.
 */
public class BonusEffectConfig {
    public final MobEffect effect;
    public final int duration;
    public final int amplifier;
    public final boolean showParticles;

    public BonusEffectConfig(MobEffect effect, int duration, int amplifier, boolean showParticles) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.showParticles = showParticles;
    }
}
