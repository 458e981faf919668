/*
 * Checks a living entity against one mob effect that is looked up by id from JSON. fromJson
 * resolves the "effect" string through the Forge effect registry once, and test passes the stored
 * effect to the entity's m_21023_ call.
 */
package com.pririnex.tribemod.condition;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;

public class HasEffectICondition extends Condition {

    private final MobEffect effect;

    public HasEffectICondition(MobEffect effect) {
        this.effect = effect;
    }

    @Override
    public boolean test(LivingEntity entity) {
        // If the registry lookup in fromJson yielded null, the condition stays false instead of
        // passing null on.
        if (effect == null) return false;
        return entity.m_21023_(effect);
    }

    public static HasEffectICondition fromJson(JsonObject json) {
        if (!json.has("effect"))
            throw new IllegalArgumentException("has_effect condition requires 'effect' field");

        ResourceLocation id = new ResourceLocation(json.get("effect").getAsString());
        MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(id);

        return new HasEffectICondition(effect);
    }
}
