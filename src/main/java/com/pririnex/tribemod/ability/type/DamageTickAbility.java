/*
 * While all inherited conditions hold, hurts a player every tick by a fixed amount of one
 * configured damage type. fromJson requires damage_per_tick, takes damage_type or the default
 * minecraft:generic, and then loads conditions. tick builds a new DamageSource on each call by
 * looking the type up in the level's damage type registry.
 */
package com.pririnex.tribemod.ability.type;

import com.google.gson.JsonObject;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageTickAbility extends Ability {

    private final float damagePerTick;
    private final ResourceLocation damageType;

    public DamageTickAbility(ResourceLocation id, float damagePerTick, ResourceLocation damageType) {
        super(id);
        this.damagePerTick = damagePerTick;
        this.damageType = damageType;
    }

    public static DamageTickAbility fromJson(ResourceLocation abilityId, JsonObject json) {

        // 1. Validate required fields (damage_per_tick)
        if (!json.has("damage_per_tick")) {

            throw new IllegalArgumentException("DamageTickAbility '" + abilityId + "' missing required 'damage_per_tick' field!");
        }

        // Read as a double and narrowed to float; a missing value has already been rejected above.
        float damagePerTick = (float) json.get("damage_per_tick").getAsDouble();

        // 2. Resolve damage type (default to minecraft:generic)
        ResourceLocation damageType;

        if(json.has("damage_type")) {

            String typeJson = json.get("damage_type").getAsString();

            if(typeJson.contains(":")) {

                damageType = new ResourceLocation(typeJson);
            }
            else {
                // If no namespace, assume minecraft
                damageType = new ResourceLocation(typeJson);
            }
        }

        else {

            damageType = new ResourceLocation("minecraft:generic");
        }

        // 3. Create the ability
        DamageTickAbility ability = new DamageTickAbility(abilityId, damagePerTick, damageType);

        // 4. Load conditions automatically (uses base Ability loader)
        ability.loadConditions(json);

        return ability;
    }

    @Override
    public void tick(LivingEntity entity) {

        // Conditions are tested for any entity, but only players take the damage below; other
        // entities pass through without effect.
        if (!isActive(entity)) return;

        // The type lookup happens on every tick rather than once at load.
        DamageSource source = new DamageSource(
                entity.m_9236_().m_9598_()
                        .m_175515_(Registries.f_268580_)
                        .m_246971_(ResourceKey.m_135785_(Registries.f_268580_, damageType))
        );

        if (entity instanceof Player player) {

            // The same fixed amount is applied on each call, with no scaling by elapsed time.
            player.m_6469_(source, damagePerTick);
        }
    }
}
