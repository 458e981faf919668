// Stand-in for Minecraft's ParticleTypes: the real one cannot be had here; only what this project calls.
package net.minecraft.core.particles;

import standin.Vanilla;

public class ParticleTypes {
    /** PORTAL */
    public static final SimpleParticleType f_123760_ = Vanilla.PORTAL;
}
