// Stand-in for Minecraft's Block: the real one cannot be had here; only what this project calls.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraftforge.registries.ForgeRegistries;

/** Registry value, compared by identity. One state per block; flags: air, solid (full opaque collidable cube), fluid. */
public class Block {
    private final boolean air;
    private final boolean solid;
    private final FluidState fluid;
    private final BlockState defaultState;

    /** Host constructor. */
    public Block(boolean air, boolean solid, FluidState fluid) {
        this.air = air;
        this.solid = solid;
        this.fluid = fluid;
        this.defaultState = new BlockState(this);
    }

    /** defaultBlockState */
    public BlockState m_49966_() { return defaultState; }

    public boolean isAirBlock() { return air; }

    public boolean isSolidBlock() { return solid; }

    public FluidState fluid() { return fluid; }

    @Override public String toString() {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this);
        return "Block{" + (id == null ? "unregistered" : id) + "}";
    }
}
