// Stand-in for Minecraft's VoxelShape: the real one cannot be had here; only what this project calls.
package net.minecraft.world.phys.shapes;

/** Either the full block or nothing. */
public final class VoxelShape {
    private final boolean empty;

    VoxelShape(boolean empty) { this.empty = empty; }

    /** isEmpty: no collision */
    public boolean m_83281_() { return empty; }
}
