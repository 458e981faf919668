// Stand-in for Minecraft's BlockState: the real one cannot be had here; only what this project calls.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import standin.Vanilla;

/** A block's (only) state; everything comes from the block's flags. */
public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    /** is(Block) */
    public boolean m_60713_(Block other) { return block == other; }

    /** is(TagKey) */
    public boolean m_204336_(TagKey<Block> tag) { return Vanilla.registry(Registries.f_256747_).isInTag(block, tag); }

    /** isAir */
    public boolean m_60795_() { return block.isAirBlock(); }

    /** getCollisionShape: a full cube for a solid block, else empty */
    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { return block.isSolidBlock() ? Shapes.m_83144_() : Shapes.m_83040_(); }

    /** isSolidRender: an opaque full cube */
    public boolean m_60804_(BlockGetter level, BlockPos pos) { return block.isSolidBlock(); }

    /** isFaceSturdy: that face gives full support */
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) { return block.isSolidBlock(); }

    /** getFluidState */
    public FluidState m_60819_() { return block.fluid(); }

    @Override public String toString() { return block.toString(); }
}
