// Stand-in for Minecraft's HitResult: the real one cannot be had here; only what this project calls.
package net.minecraft.world.phys;

public abstract class HitResult {
    protected HitResult(Vec3 location) {}
}
