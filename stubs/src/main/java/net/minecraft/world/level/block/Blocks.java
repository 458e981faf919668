// Stand-in for Minecraft's Blocks: the real one cannot be had here; only what this project calls.
package net.minecraft.world.level.block;

import standin.Vanilla;

public class Blocks {
    /** AIR */
    public static final Block f_50016_ = Vanilla.AIR;
    /** STONE */
    public static final Block f_50069_ = Vanilla.STONE;
    /** GRASS_BLOCK */
    public static final Block f_50440_ = Vanilla.GRASS_BLOCK;
    /** DIRT */
    public static final Block f_50493_ = Vanilla.DIRT;
    /** WATER */
    public static final Block f_49990_ = Vanilla.WATER;
    /** LAVA */
    public static final Block f_49991_ = Vanilla.LAVA;
    /** MAGMA_BLOCK */
    public static final Block f_50450_ = Vanilla.MAGMA_BLOCK;
    /** FIRE */
    public static final Block f_50083_ = Vanilla.FIRE;
}
