package com.pririnex.tribemod.condition;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.world.entity.LivingEntity;

public class OrICondition extends Condition {

    private final List<ICondition> subIConditions;

    public OrICondition(List<ICondition> subIConditions) {
        this.subIConditions = subIConditions;
    }

    @Override
    public boolean test(LivingEntity entity) {
        // An empty list never matches; that also covers a missing or non-array "conditions" field.
        if (subIConditions.isEmpty()) return false;

        // Stops at the first match, so later entries are not evaluated; children are called
        // through test, not testCombat.
        for (ICondition cond : subIConditions) {
            if (cond.test(entity)) return true;
        }
        return false;
    }

    public static OrICondition fromJson(JsonObject json) {
        List<ICondition> list = new ArrayList<>();

        if (json.has("conditions") && json.get("conditions").isJsonArray()) {
            JsonArray arr = json.getAsJsonArray("conditions");
            for (JsonElement el : arr) {
                list.add(ICondition.fromJson(el.getAsJsonObject()));
            }
            list.removeIf(Objects::isNull);
        }
        return new OrICondition(list);
    }
}
