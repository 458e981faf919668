// Stand-in for Minecraft's Biome: the real one cannot be had here; only what this project calls.
package net.minecraft.world.level.biome;

/** Registry value (minecraft:plains ...); only its temperature is kept. */
public class Biome {
    private final float temperature;

    public Biome(float temperature) { this.temperature = temperature; }

    /** getBaseTemperature */
    public float m_47554_() { return temperature; }
}
