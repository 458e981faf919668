// Stand-in for Minecraft's Mob: the real one cannot be had here; only what this project calls.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

import javax.annotation.Nullable;

/** A mob: target, goals (run each tick) and navigation (a stored target walked in a straight line). */
public abstract class Mob extends LivingEntity {
    /** goalSelector: public, as Forge's access transformer makes it. */
    public final GoalSelector f_21345_ = new GoalSelector();
    private final PathNavigation navigation;
    @Nullable private LivingEntity target;
    @Nullable private MobSpawnType spawnType;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        navigation = new PathNavigation(this, level);
    }

    public void m_6710_(@Nullable LivingEntity target) { this.target = target; }
    @Nullable public LivingEntity m_5448_() { return target; }
    public PathNavigation m_21573_() { return navigation; }

    /** finalizeSpawn: records how the mob was spawned; returns the group data given. */
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType type,
                                  @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
        this.spawnType = type;
        return data;
    }

    /** Host: how finalizeSpawn was called (null if never). */
    @Nullable public MobSpawnType spawnType() { return spawnType; }

    /** tick: the living tick, then the goals and the navigation (server side only). */
    @Override
    public void m_8119_() {
        int before = f_19797_;
        super.m_8119_();
        if (f_19797_ != before && !m_9236_().f_46443_ && m_6084_()) {
            f_21345_.m_25373_();
            navigation.tick();
        }
    }

    /** onGround: set, or its feet stand on a solid block (no physics here). */
    @Override
    public boolean m_20096_() {
        BlockPos below = BlockPos.m_274561_(m_20185_(), m_20186_() - 0.001, m_20189_());
        return super.m_20096_() || Math.abs(m_20186_() - below.m_123342_() - 1) < 0.001 && m_9236_().m_8055_(below).m_60804_(m_9236_(), below);
    }
}
