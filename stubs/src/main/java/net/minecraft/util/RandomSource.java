// Stand-in for Minecraft's RandomSource: the real one cannot be had here; only what this project calls.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    /** create */
    static RandomSource m_216327_() { return of(new Random()); }

    /** create(seed) */
    static RandomSource m_216335_(long seed) { return of(new Random(seed)); }

    private static RandomSource of(Random r) {
        return new RandomSource() {
            public double m_188500_() { return r.nextDouble(); }
            public int m_188503_(int bound) { return r.nextInt(bound); }
            public int m_188502_() { return r.nextInt(); }
            public float m_188501_() { return r.nextFloat(); }
            public boolean m_188499_() { return r.nextBoolean(); }
            public double m_188583_() { return r.nextGaussian(); }
            public long m_188505_() { return r.nextLong(); }
            public void m_188584_(long seed) { r.setSeed(seed); }
        };
    }

    /** nextDouble in [0,1) */
    double m_188500_();
    /** nextInt in [0,bound) */
    int m_188503_(int bound);
    /** nextInt */
    int m_188502_();
    /** nextFloat */
    float m_188501_();
    /** nextBoolean */
    boolean m_188499_();
    /** nextGaussian */
    double m_188583_();
    /** nextLong */
    long m_188505_();
    /** setSeed */
    void m_188584_(long seed);
}
