// Stand-in for Minecraft's ServerLevelAccessor: the real one cannot be had here; only what this project calls.
package net.minecraft.world.level;

/** Type only: ServerLevel implements it. */
public interface ServerLevelAccessor {
}
