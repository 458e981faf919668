/*
 * Tests whether a combat attacker has a given race in its race capability.
 */
package com.pririnex.tribemod.condition;

import com.google.gson.JsonObject;
import com.pririnex.tribemod.capability.RaceCapability;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class AttackerRaceICondition extends Condition {
    private final ResourceLocation raceId;

    public AttackerRaceICondition(ResourceLocation raceId) {
        this.raceId = raceId;
    }

    @Override
    public boolean test(LivingEntity self) {
        // No attacker exists outside a combat check, so the plain test never passes.
        return false;
    }

    @Override
    public boolean testCombat(LivingEntity self, @Nullable LivingEntity target, @Nullable LivingEntity attacker, @Nullable DamageSource source) {
        // Fails when there is no attacker, or when the attacker has no RaceCapability, through the
        // orElse(false).
        if (attacker == null) return false;
        return attacker.getCapability(RaceCapability.INSTANCE).map(container -> {
            return container.getAllRaces().contains(raceId);
        }).orElse(false);
    }

    public static AttackerRaceICondition fromJson(JsonObject json) {
        // Expects a "race" string holding a resource location.
        return new AttackerRaceICondition(new ResourceLocation(json.get("race").getAsString()));
    }
}
