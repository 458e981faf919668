// Stand-in for Minecraft's ParticleType: the real one cannot be had here; only what this project calls.
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions> {
    protected ParticleType(boolean overrideLimiter) {}
}
