/*
 * Checks whether the combat target carries a given race id, read from the "race" JSON field. Only
 * testCombat does real work: it reads the target's race capability and tests whether getAllRaces
 * contains the id.
 */
package com.pririnex.tribemod.condition;

import com.google.gson.JsonObject;
import com.pririnex.tribemod.capability.IRaceContainer;
import com.pririnex.tribemod.capability.RaceCapability;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class TargetRaceICondition extends Condition {

    private final ResourceLocation raceId;

    public TargetRaceICondition(ResourceLocation raceId) {
        this.raceId = raceId;
    }

    @Override
    public boolean test(LivingEntity self) {
        // There is no target outside combat context, so the plain test cannot match.
        return false;
    }
    @Override
    public boolean testCombat(LivingEntity self, @Nullable LivingEntity target, @Nullable LivingEntity attacker, @Nullable DamageSource source) {
        if (target == null) return false;

        // A target without the capability resolves to false through orElse.
        return target.getCapability(RaceCapability.INSTANCE)
                .map((IRaceContainer cap) -> cap.getAllRaces().contains(raceId))
                .orElse(false);
    }


    public static TargetRaceICondition fromJson(JsonObject json) {
        // "race" is required; if it is absent, json.get returns null and getAsString throws a
        // NullPointerException.
        return new TargetRaceICondition(new ResourceLocation(json.get("race").getAsString()));
    }
}
