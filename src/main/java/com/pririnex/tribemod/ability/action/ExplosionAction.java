/*
 * Sets off an explosion at the player's position. JSON turns fire and block breaking on or off
 * separately.
 */
package com.pririnex.tribemod.ability.action;

import com.google.gson.JsonObject;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class ExplosionAction implements Action {

    private final float radius;
    private final boolean causesFire;
    private final boolean destroysBlocks;

    public ExplosionAction(JsonObject obj) {
        // By default the radius is 3, with no fire and no blocks broken.
        this.radius = obj.has("radius") ? obj.get("radius").getAsFloat() : 3.0f;
        this.causesFire = obj.has("causes_fire") && obj.get("causes_fire").getAsBoolean();
        this.destroysBlocks = obj.has("destroys_blocks") && obj.get("destroys_blocks").getAsBoolean();
    }

    @Override
    public void execute(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        if (level == null) return;

        // BLOCK lets the blast break blocks, while NONE leaves the terrain untouched.
        Level.ExplosionInteraction interaction = destroysBlocks
                ? Level.ExplosionInteraction.BLOCK
                : Level.ExplosionInteraction.NONE;

        // The player is passed as the explosion's source entity.
        level.m_255391_(
                player,
                player.m_20185_(), player.m_20186_(), player.m_20189_(),
                radius,
                causesFire,
                interaction
        );
    }
}
