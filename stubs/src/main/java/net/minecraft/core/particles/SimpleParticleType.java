// Stand-in for Minecraft's SimpleParticleType: the real one cannot be had here; only what this project calls.
package net.minecraft.core.particles;

import standin.Vanilla;

/** A particle with no options: it is its own options. */
public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType(boolean overrideLimiter) { super(overrideLimiter); }

    @Override public String toString() { return String.valueOf(Vanilla.PARTICLE_TYPES.getKey(this)); }
}
