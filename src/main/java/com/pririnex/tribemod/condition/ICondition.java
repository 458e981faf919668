/*
 * Defines the contract every condition meets, plus the JSON entry point that builds one. fromJson
 * reads "type", dispatches to the matching class's factory, then applies the optional "invert"
 * flag to the built object. test covers checks on the entity alone, while testCombat adds target,
 * attacker and damage source. Implementations such as OrICondition override testCombat to pass
 * that context on to their children.
 */
package com.pririnex.tribemod.condition;

import com.google.gson.JsonObject;

import javax.annotation.Nullable;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public interface ICondition {

    /**
     * This is the check that needs only the entity itself; combat-only conditions such as
     * TargetRaceICondition return false here.
     */
    boolean test(LivingEntity self);
    /**
     * The default ignores target, attacker and source and returns test; like test, it never reads
     * the invert flag (computeTestCombat applies it).
     */
    default boolean testCombat(LivingEntity self, @Nullable LivingEntity target, @Nullable LivingEntity attacker, @Nullable DamageSource source) {
        boolean result = test(self);
        System.out.println("RESULT = "+result);
        return result;
    }

    /**
     * fromJson calls invert only when the JSON "invert" is true, and isInvert reports the
     * resulting flag.
     */
    void invert();
    boolean isInvert();



    /**
     * Returns Condition rather than ICondition, which lets OrICondition cast its children to
     * Condition. It throws when "type" is absent; an unrecognised type logs to stderr and returns
     * null.
     */
    public static Condition fromJson(JsonObject json) {
        if (!json.has("type"))
            throw new IllegalArgumentException("Condition JSON must have a 'type' field!");

        // A missing "invert" counts as false; the flag is read before dispatch but applied only
        // after the factory returns.
        boolean invert = json.has("invert") && json.get("invert").getAsBoolean();

        String type = json.get("type").getAsString();

        Condition condition = switch (type) {
            case "tribemod:target_race" -> TargetRaceICondition.fromJson(json);
            case "tribemod:attacker_race" -> AttackerRaceICondition.fromJson(json);
            case "tribemod:damage_type" -> DamageTypeICondition.fromJson(json);
            case "tribemod:exposed_to_sun" -> ExposedToSunICondition.fromJson(json);
            case "tribemod:health_percentage" -> HealthICondition.fromJson(json);
            case "tribemod:in_biome" -> InBiomeICondition.fromJson(json);
            case "tribemod:in_dimension" -> InDimensionICondition.fromJson(json);
            case "tribemod:time_of_day" -> TimeOfDayICondition.fromJson(json);
            case "tribemod:weather" -> WeatherICondition.fromJson(json);
            case "tribemod:light_level" -> LightLevelICondition.fromJson(json);
            case "tribemod:in_block" -> BlockICondition.inBlockFromJson(json);
            case "tribemod:entity_state" -> EntityStateICondition.fromJson(json);
            case "tribemod:food_level" -> FoodLevelICondition.fromJson(json);
            case "tribemod:has_effect" -> HasEffectICondition.fromJson(json);
            case "tribemod:equipment" -> EquipmentICondition.fromJson(json);
            case "tribemod:and" -> AndICondition.fromJson(json);
            case "tribemod:or" -> OrICondition.fromJson(json);
            default -> {
                System.err.println("Unknown condition type: " + type);
                yield null;
            }
        };

        // The null check keeps an unknown type from failing here, so callers must still handle a
        // null result.
        if (invert && condition != null) condition.invert();
        return condition;
    }

}
