/*
 * Compares the ratio of the entity's m_21223_ to m_21233_ with a threshold from JSON, using an
 * operator string. fromJson fills both fields, and test recomputes the ratio on every call.
 */
package com.pririnex.tribemod.condition;

import com.google.gson.JsonObject;

import net.minecraft.world.entity.LivingEntity;

public class HealthICondition extends Condition {

    private final String comparison;
    private final float percentage;

    public HealthICondition(String comparison, float percentage) {
        this.comparison = comparison;
        this.percentage = percentage;
    }

    @Override
    public boolean test(LivingEntity entity) {
        // The ratio is a fraction, not a percent: 5 over 20 gives 0.25, so a "percentage" of 0.3
        // with "<" passes.
        float currentPct = entity.m_21223_() / entity.m_21233_();
        return switch (comparison) {
            case ">"  -> currentPct > percentage;
            case "<"  -> currentPct < percentage;
            case ">=" -> currentPct >= percentage;
            case "<=" -> currentPct <= percentage;
            // "==" compares floats exactly, so it matches only when the ratio equals the threshold
            // exactly.
            case "==" -> currentPct == percentage;
            // Any operator string other than the five above makes the condition false.
            default -> false;
        };
    }

    public static HealthICondition fromJson(JsonObject json) {
        String comp = "<";
        float pct = 1f;

        // When "operator" is absent, the comparison is "<=".
        comp = json.has("operator")
                ? json.get("operator").getAsString()
                : "<=";

        if (json.has("percentage"))
            pct = json.get("percentage").getAsFloat();
        else
            throw new IllegalArgumentException("health_percentage requires 'percentage' OR 'below'/'above'!");

        return new HealthICondition(comp, pct);
    }
}
