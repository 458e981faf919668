package com.pririnex.tribemod.condition;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.world.entity.LivingEntity;

/**
 * Passes only when every sub-condition passes, and stops at the first failure. An empty list
 * passes for any entity.
 */
public class AndICondition extends Condition {
    private final List<ICondition> subIConditions;

    public AndICondition(List<ICondition> subIConditions) {
        this.subIConditions = subIConditions;
    }

    @Override
    public boolean test(LivingEntity entity) {
        for (ICondition cond : subIConditions) {
            if (!cond.test(entity)) return false;
        }
        return true;
    }

    /**
     * A missing or non-array "conditions" gives an empty list, which always passes. Every element
     * must be a JSON object, or getAsJsonObject throws.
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
