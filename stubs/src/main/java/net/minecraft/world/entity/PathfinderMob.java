// Stand-in for Minecraft's PathfinderMob: the real one cannot be had here; only what this project calls.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** A mob that walks to places; the stand-in's vanilla mobs (zombie, cow, ...) are plain PathfinderMobs. */
public class PathfinderMob extends Mob {
    public PathfinderMob(EntityType<? extends PathfinderMob> type, Level level) { super(type, level); }
}
