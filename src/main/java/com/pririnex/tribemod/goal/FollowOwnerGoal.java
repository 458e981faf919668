/*
 * An AI goal that keeps a PathfinderMob near the player whose UUID is stored as owner_uuid in its
 * persistent data. m_8036_ looks the player up and returns true only when m_20280_ to the owner
 * exceeds stopDistance squared. m_8045_ also requires m_21573_().m_26571_() to be false. While the
 * goal runs, m_8037_ acts once every 10 calls: beyond startDistance squared it tries to place the
 * mob at a random free spot beside the owner, otherwise it paths there at speedModifier. m_8056_
 * stops navigation, resets the counter and drops the cached owner.
 */
package com.pririnex.tribemod.goal;

import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public class FollowOwnerGoal extends Goal {
    private final PathfinderMob mob;
    private UUID ownerUUID;
    /**
     * Cached owner player, refreshed by every m_8036_ call and set to null by m_8056_.
     */
    private Player owner;
    private final double speedModifier;
    private final float stopDistance;
    private final float startDistance;
    /**
     * Countdown between path updates. It starts at 0, so the first m_8037_ call decrements it to
     * -1 and acts at once, then it is set to 10 and acts again on the tenth later call.
     */
    private int timeToRecalcPath;


    public FollowOwnerGoal(PathfinderMob mob, double speed, float startDist, float stopDist) {
        this.mob = mob;
        this.speedModifier = speed;
        this.startDistance = startDist;
        this.stopDistance = stopDist;
        // MOVE and LOOK are passed to m_7021_ as the flags this goal claims.
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        this.owner = findOwner();
        if (this.owner == null) return false;

        double dist = this.mob.m_20280_(this.owner);
        // Distances are compared squared: with a stopDistance of 2, any m_20280_ above 4 keeps the
        // goal wanted.
        return dist > (this.stopDistance * this.stopDistance);
    }

    @Override
    public boolean m_8045_() {
        // Calling m_8036_ here looks the owner up again on each check, so the goal ends once the
        // owner is out of range or gone.
        return !this.mob.m_21573_().m_26571_() && m_8036_();
    }

    @Override
    public void m_8056_() {
        this.mob.m_21573_().m_26573_();
        this.timeToRecalcPath = 0;
        this.owner = null;
    }

    @Override
    public void m_8037_() {
        // m_8056_() clears the owner, so it is looked up again here.
        if (this.owner == null) this.owner = findOwner();
        if (this.owner == null) return;

        // The path is renewed every 10 ticks: beyond startDistance the mob tries to teleport next
        // to the owner, closer it walks there.
        if (--this.timeToRecalcPath <= 0) {
            // For example, a startDistance of 12 means a squared distance above 144 leads to a
            // teleport attempt instead of a path update.
            this.timeToRecalcPath = 10;
            if (this.mob.m_20280_(this.owner) > (this.startDistance * this.startDistance)) {
                teleportToOwnerIfPossible();
            } else {
                this.mob.m_21573_().m_5624_(this.owner, this.speedModifier);
            }
        }
    }

    private void teleportToOwnerIfPossible() {
        // A teleport is only tried when m_26571_ is true, m_20159_ is false and m_20096_ is true.
        if (this.mob.m_21573_().m_26571_() && !this.mob.m_20159_() && this.mob.m_20096_()) {
            BlockPos ownerPos = this.owner.m_20183_();
            // x and z each get m_188503_(7) minus 3 added while y stays the owner's, so a draw of
            // 5 shifts x by 2.
            BlockPos targetPos = BlockPos.m_274561_(
                    ownerPos.m_123341_() + this.mob.m_217043_().m_188503_(7) - 3,
                    ownerPos.m_123342_(),
                    ownerPos.m_123343_() + this.mob.m_217043_().m_188503_(7) - 3
            );

            // Only one random spot is tried per call; if it is rejected, nothing happens until the
            // next update 10 calls later.
            if (canTeleportTo(targetPos)) {
                if (this.mob.m_21573_().m_6342_(targetPos)) {
                    // Adding 0.5 puts the mob at the centre of the target block, and its current
                    // m_146908_ and m_146909_ values are kept.
                    this.mob.m_7678_(
                            targetPos.m_123341_() + 0.5,
                            targetPos.m_123342_(),
                            targetPos.m_123343_() + 0.5,
                            this.mob.m_146908_(),
                            this.mob.m_146909_()
                    );
                }
            }
        }
    }

    private boolean canTeleportTo(BlockPos pos) {
        BlockPos below = pos.m_7495_();
        // All three world checks must pass: the block below, tested with Direction.UP, and the
        // fluid and block states at the target itself.
        return this.mob.m_9236_().m_8055_(below).m_60783_(this.mob.m_9236_(), below, Direction.UP) &&
                this.mob.m_9236_().m_6425_(pos).m_76178_() &&
                this.mob.m_9236_().m_8055_(pos).m_60795_();
    }

    private Player findOwner() {
        if (this.mob.getPersistentData().m_128441_("owner_uuid")) {
            UUID uuid = this.mob.getPersistentData().m_128342_("owner_uuid");
            // Only players inside the mob's m_20191_ box widened by 32.0 are searched, so an owner
            // farther away is treated as missing and the goal stops.
            return this.mob.m_9236_().m_6443_(
                    Player.class,
                    this.mob.m_20191_().m_82400_(32.0),
                    p -> p.m_20148_().equals(uuid)
            ).stream().findFirst().orElse(null);
        }
        // A mob without the owner_uuid key has no owner, so neither m_8036_ nor m_8037_ does
        // anything for it.
        return null;
    }
}
