// Stand-in for Minecraft's LevelRenderer: the real one cannot be had here; only what this project calls.
package net.minecraft.client.renderer;

public class LevelRenderer {
    /** How often allChanged was called. */
    public int allChangedCalls;

    public void m_109818_() { allChangedCalls++; }
}
