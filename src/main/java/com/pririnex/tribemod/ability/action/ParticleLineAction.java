/*
 * Draws a straight line of particles along the direction the player is looking.
 */
package com.pririnex.tribemod.ability.action;

import com.google.gson.JsonObject;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class ParticleLineAction implements Action {
    private final int count;
    private final double length;

    public ParticleLineAction(JsonObject json) {
        this.count = json.has("count") ? json.get("count").getAsInt() : 10;
        this.length = json.has("length") ? json.get("length").getAsDouble() : 5.0;
    }

    @Override
    public void execute(ServerPlayer player) {
        if (!(player.m_9236_() instanceof ServerLevel level)) return;

        Vec3 direction = player.m_20154_().m_82541_();
        // The line starts 1 block above the player's position.
        Vec3 start = player.m_20182_().m_82520_(0, 1.0, 0);

        for (int i = 0; i < count; i++) {
            // Points are spaced length/count apart from the start, so the last one stops one step
            // short of the full length. Count 10 and length 5 give 0, 0.5, and so on up to 4.5. A
            // count of 0 or less draws nothing.
            double t = (i / (double) count) * length;
            Vec3 position = start.m_82549_(direction.m_82490_(t));

            // Each point spawns a single particle with no spread and no speed.
            level.m_8767_(ParticleTypes.f_123760_,
                    position.f_82479_, position.f_82480_, position.f_82481_,
                    1, 0, 0, 0, 0);
        }
    }
}
