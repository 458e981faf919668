/*
 * Throws nearby living entities upward by overwriting their vertical speed.
 */
package com.pririnex.tribemod.ability.action;

import com.google.gson.JsonObject;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class LaunchTargetAction implements Action {
    private final double radius;
    private final double yBoost;

    public LaunchTargetAction(JsonObject obj) {
        // Defaults are a radius of 4 and an upward speed of 1.
        this.radius = obj.has("radius") ? obj.get("radius").getAsDouble() : 4.0;
        this.yBoost = obj.has("y_boost") ? obj.get("y_boost").getAsDouble() : 1.0;
    }

    @Override
    public void execute(ServerPlayer player) {
        if (!(player.m_9236_() instanceof ServerLevel level)) return;

        AABB area = player.m_20191_().m_82400_(radius);
        // Targets are found in the player's bounding box grown by radius, leaving out the player
        // and any entity that fails m_6084_.
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, area,
                entity -> entity != player && entity.m_6084_()
        );

        for (LivingEntity target : targets) {
            Vec3 motion = target.m_20184_();
            // Only the vertical part is replaced and the horizontal motion is kept. With the
            // default y_boost, a target moving (0.2, -0.1, 0) ends up at (0.2, 1.0, 0). The value
            // is set, not added, so repeated launches do not stack.
            target.m_20334_(motion.f_82479_, yBoost, motion.f_82481_);
            target.f_19864_ = true;
        }
    }
}
