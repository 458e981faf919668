/*
 * Sets the player's velocity from a JSON-configured direction mode and speed, plus an optional
 * vertical boost added on top of any mode.
 */
package com.pririnex.tribemod.ability.action;

import com.google.gson.JsonObject;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public record VelocityAction(String direction, double speed, double yBoost) implements Action {

    public VelocityAction(JsonObject json) {
        this(
                json.get("direction").getAsString(),
                json.get("speed").getAsDouble(),
                json.has("y_boost") ? json.get("y_boost").getAsDouble() : 0
        );
    }

    @Override
    public void execute(ServerPlayer player) {
        Vec3 look = player.m_20154_();
        // The vertical part is dropped before the vector is rescaled, so "forward" moves along the
        // ground regardless of pitch.
        Vec3 flatLook = new Vec3(look.f_82479_, 0, look.f_82481_).m_82541_();

        Vec3 vel = switch (direction) {
            case "forward" -> flatLook.m_82490_(speed);
            case "look" -> look.m_82490_(speed);
            case "up" -> new Vec3(0, speed, 0);
            // Any other string, including different letter case such as "Forward", takes this
            // branch, leaving y_boost as the only possible motion.
            default -> Vec3.f_82478_;
        };

        // Give the player the velocity and vertical boost
        player.m_20334_(vel.f_82479_, vel.f_82480_ + yBoost, vel.f_82481_);

        player.f_19864_ = true; // Ensures movement is known to the game
    }
}
