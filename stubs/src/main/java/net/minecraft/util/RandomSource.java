// Stand-in for Minecraft's RandomSource: the real one cannot be had here; only what this project calls.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    /** create */
    static RandomSource m_216327_() { return of(new Random()); }

    private static RandomSource of(Random r) {
        return new RandomSource() {
            public double m_188500_() { return r.nextDouble(); }
            public int m_188503_(int bound) { return r.nextInt(bound); }
            public float m_188501_() { return r.nextFloat(); }
        };
    }

    /** nextDouble in [0,1) */
    double m_188500_();
    /** nextInt in [0,bound) */
    int m_188503_(int bound);
    /** nextFloat */
    float m_188501_();
}
