// Stand-in for Minecraft's SoundEvent: the real one cannot be had here; only what this project calls.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    private final ResourceLocation location;

    private SoundEvent(ResourceLocation location, float range, boolean fixedRange) {
        this.location = location;
    }

    /** createVariableRangeEvent */
    public static SoundEvent m_262824_(ResourceLocation location) { return new SoundEvent(location, 16F, false); }

    /** getLocation */
    public ResourceLocation m_11660_() { return location; }

    @Override public String toString() { return location.toString(); }
}
