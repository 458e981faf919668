/*
 * Spawns an entity of a type chosen in JSON in front of the player. A Projectile is passed the
 * player through m_5602_ and fired along the player's view with the set velocity and inaccuracy.
 * Any other entity is only placed near the player, with no motion set.
 */
package com.pririnex.tribemod.ability.action;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class ShootProjectileAction implements Action {
    private final EntityType<?> entityType;
    private final float velocity;
    private final float inaccuracy;

    public ShootProjectileAction(JsonObject json) {
        ResourceLocation id = new ResourceLocation(json.get("entity").getAsString());
        // An unknown id leaves entityType null, so execute does nothing. Velocity defaults to 1.5
        // and inaccuracy to 1.
        this.entityType = ForgeRegistries.ENTITY_TYPES.getValue(id);
        this.velocity = json.has("velocity") ? json.get("velocity").getAsFloat() : 1.5f;
        this.inaccuracy = json.has("inaccuracy") ? json.get("inaccuracy").getAsFloat() : 1.0f;
    }

    @Override
    public void execute(ServerPlayer player) {
        if (entityType == null) return;

        if (!(player.m_9236_() instanceof ServerLevel level)) return;

        // m_20615_ gives null for a type that cannot be created (e.g. minecraft:player): nothing is spawned.
        Entity entity = entityType.m_20615_(level);
        if (entity == null) return;
        if (entity instanceof Projectile projectile) {
            projectile.m_5602_(player);
            // The projectile starts at the player's position raised by m_20192_ and faces the
            // player's yaw and pitch.
            Vec3 pos = player.m_20182_().m_82520_(0, player.m_20192_(), 0);
            projectile.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, player.m_146908_(), player.m_146909_());
            // The shot takes the player's pitch, then yaw, with 0 for the third angle, then the
            // set velocity and inaccuracy.
            projectile.m_37251_(
                    player,
                    player.m_146909_(),
                    player.m_146908_(),
                    0.0f,
                    velocity,
                    inaccuracy
            );
            level.m_7967_(projectile);
        } else {
            // Any other entity is placed one look-vector step ahead of the player and 1.5 blocks
            // higher, facing the same way. A player at (0, 64, 0) looking due north puts it at (0,
            // 65.5, -1).
            Vec3 pos = player.m_20182_().m_82549_(player.m_20154_());
            entity.m_7678_(pos.f_82479_, pos.f_82480_ + 1.5, pos.f_82481_, player.m_146908_(), player.m_146909_());
            level.m_7967_(entity);
        }
    }
}
