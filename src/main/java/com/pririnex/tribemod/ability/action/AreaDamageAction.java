/*
 * Deals a fixed amount of damage to every living entity around the player, with the player
 * credited as the cause.
 */
package com.pririnex.tribemod.ability.action;

import com.google.gson.JsonObject;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;

public class AreaDamageAction implements Action {
    private final double radius;
    private final float damage;

    public AreaDamageAction(JsonObject obj) {
        // Defaults are a radius of 3 blocks and 1 point of damage.
        this.radius = obj.has("radius") ? obj.get("radius").getAsDouble() : 3;
        this.damage = obj.has("damage") ? obj.get("damage").getAsFloat() : 1f;
    }

    @Override
    public void execute(ServerPlayer player) {
        ServerLevel level = (ServerLevel) player.m_9236_();
        if (level == null) return;

        // The search area is the player's bounding box grown by radius on every side, so it is a
        // box, not a sphere. An entity 3 blocks off on each axis is still inside with radius 3.
        AABB box = player.m_20191_().m_82400_(radius);
        // The caster is left out, and only entities that pass the m_6084_ check are kept.
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, box, entity ->
                entity != player && entity.m_6084_()
        );

        DamageSources dmgSrcs = new DamageSources(level.m_9598_());
        // One damage source, built with the player as both arguments, is shared by all targets.
        DamageSource source = dmgSrcs.m_269104_(player, player);

        for (LivingEntity target : targets) {
            target.m_6469_(source, damage);
        }
    }
}
