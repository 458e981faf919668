// Stand-in for Minecraft's FluidState: the real one cannot be had here; only what this project calls.
package net.minecraft.world.level.material;

import net.minecraft.resources.ResourceLocation;

import javax.annotation.Nullable;

/** The fluid in a block: none, or a fluid id (minecraft:water, minecraft:lava). */
public final class FluidState {
    @Nullable private final ResourceLocation fluid;

    public FluidState(@Nullable ResourceLocation fluid) { this.fluid = fluid; }

    /** isEmpty */
    public boolean m_76178_() { return fluid == null; }

    @Override public String toString() { return fluid == null ? "empty" : fluid.toString(); }
}
