// Stand-in for Minecraft's PathNavigation: the real one cannot be had here; only what this project calls.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import standin.Vanilla;

import javax.annotation.Nullable;

/** No pathfinding: a path is the stored target, walked in a straight line each tick until reached or stop(). */
public class PathNavigation {
    private final Mob mob;
    @Nullable private Vec3 target;
    private double speedModifier;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
    }

    /** moveTo(x, y, z, speed) */
    public boolean m_26519_(double x, double y, double z, double speed) {
        this.target = new Vec3(x, y, z);
        this.speedModifier = speed;
        return true;
    }

    /** moveTo(entity, speed) */
    public boolean m_5624_(Entity entity, double speed) {
        return m_26519_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speed);
    }

    /** isDone: no path. */
    public boolean m_26571_() { return target == null; }

    /** stop */
    public void m_26573_() { target = null; }

    /** isStableDestination: the block below is an opaque full cube. */
    public boolean m_6342_(BlockPos pos) {
        BlockPos below = pos.m_7495_();
        return mob.m_9236_().m_8055_(below).m_60804_(mob.m_9236_(), below);
    }

    /** Host: tick, run by the mob after its goals: a step of movement speed x speed modifier toward the target; done there. */
    public void tick() {
        if (target == null) return;
        Vec3 to = target.m_82520_(-mob.m_20185_(), -mob.m_20186_(), -mob.m_20189_());
        double step = mob.m_21133_(Vanilla.MOVEMENT_SPEED) * speedModifier;
        Vec3 next = to.m_82553_() <= step ? target : mob.m_20182_().m_82549_(to.m_82541_().m_82490_(step));
        mob.m_6034_(next.f_82479_, next.f_82480_, next.f_82481_);
        if (next == target) target = null;
    }

    /** Host: the stored target, null when none. */
    @Nullable public Vec3 target() { return target; }
}
