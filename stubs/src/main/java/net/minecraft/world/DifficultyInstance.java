// Stand-in for Minecraft's DifficultyInstance: the real one cannot be had here; only what this project calls.
package net.minecraft.world;

/** Local difficulty; only the effective value is kept. */
public class DifficultyInstance {
    private final float effectiveDifficulty;

    public DifficultyInstance(float effectiveDifficulty) { this.effectiveDifficulty = effectiveDifficulty; }

    public DifficultyInstance() { this(1.5F); }

    /** getEffectiveDifficulty */
    public float m_19056_() { return effectiveDifficulty; }
}
