// Stand-in for Minecraft's ParticleOptions: the real one cannot be had here; only what this project calls.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
