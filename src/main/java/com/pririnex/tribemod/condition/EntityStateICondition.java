/*
 * Tests one movement or posture state of an entity, chosen from the "state" JSON field.
 */
package com.pririnex.tribemod.condition;

import com.google.gson.JsonObject;

import net.minecraft.world.entity.LivingEntity;

public class EntityStateICondition extends Condition {

    public enum State {
        SNEAKING,
        SPRINTING,
        SWIMMING,
        GLIDING,
        ON_GROUND,
        FALLING,
        IN_AIR
    }

    private final State state;

    public EntityStateICondition(State state) {
        this.state = state;
    }

    @Override
    public boolean test(LivingEntity entity) {
        return switch (state) {
            case SNEAKING -> entity.m_6047_();
            case SPRINTING -> entity.m_20142_();
            case SWIMMING -> entity.m_6069_();
            case GLIDING -> entity.m_21255_();
            case ON_GROUND -> entity.m_20096_();
            // FALLING means m_20096_ is false and the f_82480_ component of m_20184_ is below
            // zero, so it is a narrower case of IN_AIR.
            case FALLING -> !entity.m_20096_() && entity.m_20184_().f_82480_ < 0;
            case IN_AIR -> !entity.m_20096_();
        };
    }

    public static EntityStateICondition fromJson(JsonObject json) {
        // The match ignores case, and "elytra" is an alias for gliding; a missing or unrecognised
        // value, including "sneaking" itself, falls to SNEAKING.
        String value = json.has("state") ? json.get("state").getAsString() : "sneaking";
        final State state = switch (value.toLowerCase()) {
            case "sprinting" -> State.SPRINTING;
            case "swimming" -> State.SWIMMING;
            case "gliding", "elytra" -> State.GLIDING;
            case "on_ground" -> State.ON_GROUND;
            case "falling" -> State.FALLING;
            case "in_air" -> State.IN_AIR;
            default -> State.SNEAKING;
        };
        return new EntityStateICondition(state);
    }
}
