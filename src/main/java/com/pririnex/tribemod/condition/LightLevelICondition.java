/*
 * Compares the value m_46803_ returns at the entity's block position with a threshold, using an
 * operator string. fromJson defaults to "<=" and 7, so an empty object passes wherever that value
 * is 7 or lower. test reads the level and position fresh on each call.
 */
package com.pririnex.tribemod.condition;

import com.google.gson.JsonObject;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class LightLevelICondition extends Condition {

    private final String operator;
    private final int value;

    public LightLevelICondition(String operator, int value) {
        this.operator = operator;
        this.value = value;
    }

    @Override
    public boolean test(LivingEntity entity) {
        Level level = entity.m_9236_();
        // A null level yields false before any position lookup.
        if (level == null) return false;

        BlockPos pos = entity.m_20183_();

        int light = level.m_46803_(pos);

        return switch (operator) {
            case ">"  -> light > value;
            case "<"  -> light < value;
            case ">=" -> light >= value;
            case "<=" -> light <= value;
            case "==" -> light == value;
            case "!=" -> light != value;
            // Unlike the health condition, "!=" is accepted here; any unknown operator string
            // gives false.
            default   -> false;
        };
    }

    public static LightLevelICondition fromJson(JsonObject json) {
        String op = json.has("operator")
                ? json.get("operator").getAsString()
                : "<=";

        int val = json.has("value")
                ? json.get("value").getAsInt()
                : 7;

        return new LightLevelICondition(op, val);
    }
}
