// Stand-in for Minecraft's Explosion: the real one cannot be had here; only what this project calls.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import javax.annotation.Nullable;

/** What Level.explode was asked for; nothing is destroyed here. */
public class Explosion {
    private final Level level;
    @Nullable private final Entity source;
    private final Vec3 center;
    private final float radius;
    private final boolean fire;

    public Explosion(Level level, @Nullable Entity source, double x, double y, double z, float radius, boolean fire) {
        this.level = level;
        this.source = source;
        this.center = new Vec3(x, y, z);
        this.radius = radius;
        this.fire = fire;
    }

    /** getDirectSourceEntity */
    @Nullable public Entity m_252906_() { return source; }

    public Level level() { return level; }

    public Vec3 center() { return center; }

    public float radius() { return radius; }

    public boolean fire() { return fire; }
}
