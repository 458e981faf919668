/*
 * Combines sub-conditions with logical AND. It passes only when every sub-condition passes once
 * that sub-condition's own invert flag is applied. fromJson builds the list from a "conditions"
 * array, using ICondition.fromJson for each element.
 */
package com.pririnex.tribemod.condition;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class AndICondition extends Condition {
    private final List<ICondition> subIConditions;

    public AndICondition(List<ICondition> subIConditions) {
        this.subIConditions = subIConditions;
    }

    @Override
    public boolean test(LivingEntity entity) {
        // Each sub-condition's own invert flag applies.
        for (ICondition cond : subIConditions) {
            // Every entry must be a Condition, since it is cast before the check; the loop stops
            // at the first failure, and an empty list passes.
            if (!((Condition) cond).computeTest(entity)) return false;
        }
        return true;
    }

    @Override
    public boolean testCombat(LivingEntity self, @Nullable LivingEntity target, @Nullable LivingEntity attacker, @Nullable DamageSource source) {
        for (ICondition cond : subIConditions) {
            if (!((Condition) cond).computeTestCombat(self, target, attacker, source)) return false;
        }
        return true;
    }

    /**
     * A missing or non-array "conditions" leaves the list empty, so the result always passes; null
     * entries from ICondition.fromJson are dropped, and Gson throws if an element is not an
     * object.
     */
    public static AndICondition fromJson(JsonObject json) {
        List<ICondition> list = new ArrayList<>();
        if (json.has("conditions") && json.get("conditions").isJsonArray()) {
            JsonArray arr = json.getAsJsonArray("conditions");
            for (JsonElement el : arr) {
                list.add(ICondition.fromJson(el.getAsJsonObject()));
            }
            list.removeIf(Objects::isNull);
        }
        return new AndICondition(list);
    }
}
