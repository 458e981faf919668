/*
 * Spawns a JSON-configured number of entities of one type around a player on the server. execute
 * places each entity at a random horizontal offset from the player. For Mob instances only, it
 * then finalizes the spawn and aims the mob at the target read from the player, if there is one.
 * When team_to_player is set, it also puts player and mob on a shared no-collision team, stores
 * the owner id in the mob's persistent data and gives pathfinding mobs a FollowOwnerGoal. All work
 * for one call runs inside a single try block.
 */
package com.pririnex.tribemod.ability.action;

import com.google.gson.JsonObject;
import com.pririnex.tribemod.goal.FollowOwnerGoal;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;
import net.minecraft.world.scores.Team;
import net.minecraftforge.registries.ForgeRegistries;

public class SpawnEntityAction implements Action {
    /**
     * Resolved once in the constructor from the "entity" id; when it is null, execute returns
     * without doing anything.
     */
    private final EntityType<?> entityType;
    private final int count;
    private final boolean teamToPlayer;

    public SpawnEntityAction(JsonObject json) {
        ResourceLocation id = new ResourceLocation(json.get("entity").getAsString());
        this.entityType = ForgeRegistries.ENTITY_TYPES.getValue(id);
        // Defaults to 1 when absent; a count of zero or less makes the loop spawn nothing.
        this.count = json.has("count") ? json.get("count").getAsInt() : 1;
        // Absent or false both disable the team and follow logic.
        this.teamToPlayer = json.has("team_to_player") && json.get("team_to_player").getAsBoolean();
    }

    @Override
    public void execute(ServerPlayer player) {
        if (this.entityType == null) return;

        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        // Target the spawned mobs will be set on, if any.
        LivingEntity playerTarget = player.m_21188_();

        // One try wraps the whole loop, so the first exception ends all remaining iterations,
        // while entities already added in earlier iterations stay in the world.
        try {
            for (int i = 0; i < this.count; i++) {
                Entity entity = this.entityType.m_20615_(level);

                if (entity != null) {
                    // Each horizontal axis gets its own random draw r, mapped by (r - 0.5) * 2;
                    // for example r = 0.75 gives +0.5 blocks and r = 0.1 gives -0.8, while the
                    // height offset is always 0.
                    Vec3 pos = player.m_20182_().m_82520_(
                            (player.m_217043_().m_188500_() - 0.5) * 2,
                            0,
                            (player.m_217043_().m_188500_() - 0.5) * 2
                    );

                    // 1. Move entity to the world.
                    entity.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, player.m_146908_(), player.m_146909_());
                    level.m_7967_(entity);

                    // Non-Mob entities are only placed; spawn finalization, targeting, team and
                    // goal apply only to Mob instances.
                    if (entity instanceof Mob mob) {

                        // A fresh empty CompoundTag is passed for every mob, so no spawn data is
                        // shared between iterations.
                        mob.m_6518_(level, level.m_6436_(mob.m_20183_()), MobSpawnType.TRIGGERED, null, new CompoundTag());

                        // 2. Aggro logic
                        if (playerTarget != null) {
                            // The target was read once before the loop, so every mob spawned by
                            // this call gets the same target.
                            mob.m_6710_(playerTarget);
                        }

                        // 3. FOLLOW LOGIC (Custom Goal)
                        if (this.teamToPlayer) {
                            // A. Put the player and the mob on a shared team without collision
                            Scoreboard scoreboard = level.m_7654_().m_129896_();
                            // The name depends only on the player, e.g. "summon_" plus the first
                            // 16 characters of the player's id string, so all of one player's
                            // summons share one team.
                            String teamName = "summon_" + player.m_20148_().toString().substring(0, 16);
                            PlayerTeam team = scoreboard.m_83489_(teamName);
                            // The collision rule and the other team setting are applied only when
                            // the team is first created; an existing team of that name keeps
                            // whatever settings it already has.
                            if (team == null) {
                                team = scoreboard.m_83492_(teamName);
                                team.m_83344_(Team.CollisionRule.NEVER);
                                team.m_83355_(false);
                            }
                            // The player is added again on every iteration and every call, even
                            // when already on the team.
                            scoreboard.m_6546_(player.m_6302_(), team);
                            scoreboard.m_6546_(entity.m_20149_(), team);

                            // B. Track ownership for anti-retargeting in the Goal
                            mob.getPersistentData().m_128362_("owner_uuid", player.m_20148_());

                            // C. Add the Custom Follow Goal (Priority 6)
                            if (mob instanceof PathfinderMob pathfinder) {
                                // Priority 6: Higher Goal ID has lower priority.
                                mob.f_21345_.m_25352_(6, new FollowOwnerGoal(
                                        pathfinder,
                                        1.0D, // Speed Modifier
                                        10.0F,
                                        2.0f
                                ));
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            // The exception is only printed to standard output; the caller is not told that
            // spawning stopped early.
            System.out.println(e);
        }
    }
}
