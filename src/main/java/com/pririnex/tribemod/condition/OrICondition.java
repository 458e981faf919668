/*
 * Combines child conditions with logical OR in both test paths. fromJson builds each entry of the
 * "conditions" array through ICondition.fromJson. test and testCombat go through each child's
 * compute method, so each child's own invert flag takes effect.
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

public class OrICondition extends Condition {

    /**
     * Every child must be a Condition, because both test paths cast each one; the constructor
     * stores the given list itself.
     */
    private final List<ICondition> subIConditions;

    public OrICondition(List<ICondition> subIConditions) {
        this.subIConditions = subIConditions;
    }

    @Override
    public boolean test(LivingEntity entity) {
        // An empty list is false, as an OR over no terms; a missing or non-array "conditions"
        // produces exactly that.
        if (subIConditions.isEmpty()) return false;

        // Stops at the first match, so later entries are not evaluated; each child's own invert
        // flag applies.
        for (ICondition cond : subIConditions) {
            if (((Condition) cond).computeTest(entity)) return true;
        }
        return false;
    }

    @Override
    public boolean testCombat(LivingEntity self, @Nullable LivingEntity target, @Nullable LivingEntity attacker, @Nullable DamageSource source) {
        if (subIConditions.isEmpty()) return false;
        for (ICondition cond : subIConditions) {
            // The combat path hands all four arguments to each child, so combat-only children such
            // as TargetRaceICondition can match here even though they fail in test.
            if (((Condition) cond).computeTestCombat(self, target, attacker, source)) return true;
        }
        return false;
    }

    public static OrICondition fromJson(JsonObject json) {
        List<ICondition> list = new ArrayList<>();

        if (json.has("conditions") && json.get("conditions").isJsonArray()) {
            JsonArray arr = json.getAsJsonArray("conditions");
            for (JsonElement el : arr) {
                // Each element must be a JSON object, since getAsJsonObject throws otherwise; an
                // unknown type yields null instead.
                list.add(ICondition.fromJson(el.getAsJsonObject()));
            }
            // Removing the nulls from unknown child types keeps the loops from casting null, while
            // the remaining children still count.
            list.removeIf(Objects::isNull);
        }
        return new OrICondition(list);
    }
}
