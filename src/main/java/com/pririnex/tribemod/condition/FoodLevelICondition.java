/*
 * Compares a player's food level, read through m_36324_().m_38702_(), with a fixed value using an
 * operator string.
 */
package com.pririnex.tribemod.condition;

import com.google.gson.JsonObject;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class FoodLevelICondition extends Condition {
    private final String operator;
    private final int value;

    public FoodLevelICondition(String operator, int value) {
        this.operator = operator;
        this.value = value;
    }

    @Override
    public boolean test(LivingEntity entity) {
        // Entities that are not players never pass.
        if (entity instanceof Player player) {
            int food = player.m_36324_().m_38702_();
            // Example: operator "<=" with value 6 passes at food 6 and fails at 7; an operator
            // outside these six strings always fails.
            return switch (operator) {
                case ">" -> food > value;
                case "<" -> food < value;
                case ">=" -> food >= value;
                case "<=" -> food <= value;
                case "==" -> food == value;
                case "!=" -> food != value;
                default -> false;
            };
        }
        return false;
    }

    public static FoodLevelICondition fromJson(JsonObject json) {
        // Defaults are ">" and 0, so an empty object passes whenever the food level is above zero.
        String op = json.has("operator") ? json.get("operator").getAsString() : ">";
        int val = json.has("value") ? json.get("value").getAsInt() : 0;
        return new FoodLevelICondition(op, val);
    }
}
