// Stand-in for Minecraft's Explosion: the real one cannot be had here; only what this project calls.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;

import javax.annotation.Nullable;

/** What Level.explode was asked for; nothing is destroyed here. */
public class Explosion {
    public Explosion(Level level, @Nullable Entity source, double x, double y, double z, float radius, boolean fire) {
    }
}
