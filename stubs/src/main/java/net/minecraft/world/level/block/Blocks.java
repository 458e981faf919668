// Stand-in for Minecraft's Blocks: the real one cannot be had here; only what this project calls.
package net.minecraft.world.level.block;

import standin.Vanilla;

public class Blocks {
    /** MAGMA_BLOCK */
    public static final Block f_50450_ = Vanilla.MAGMA_BLOCK;
    /** FIRE */
    public static final Block f_50083_ = Vanilla.FIRE;
}
