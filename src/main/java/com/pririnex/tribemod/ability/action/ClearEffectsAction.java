/*
 * Removes those active status effects of the player that belong to a category chosen in JSON.
 */
package com.pririnex.tribemod.ability.action;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;

public class ClearEffectsAction implements Action {

    private enum Category { HARMFUL, BENEFICIAL, ALL }
    private final Category category;

    public ClearEffectsAction(JsonObject obj) {
        // The category is matched without regard to case. A missing or unknown value selects
        // HARMFUL, as harmful does.
        String type = obj.has("category") ? obj.get("category").getAsString() : "harmful";
        this.category = switch (type.toLowerCase()) {
            case "beneficial" -> Category.BENEFICIAL;
            case "all" -> Category.ALL;
            default -> Category.HARMFUL;
        };
    }

    @Override
    public void execute(ServerPlayer player) {
        // Matching effects are collected first and removed afterwards, so the collection from
        // m_21220_ is not changed while it is being looped over.
        List<MobEffectInstance> toRemove = new ArrayList<>();

        for (var inst : player.m_21220_()) {
            MobEffectCategory cat = inst.m_19544_().m_19483_();

            // Effects in any other category, such as neutral ones, are removed only under ALL.
            boolean remove = switch (category) {
                case ALL -> true;
                case HARMFUL -> cat == MobEffectCategory.HARMFUL;
                case BENEFICIAL -> cat == MobEffectCategory.BENEFICIAL;
            };

            if (remove) {
                toRemove.add(inst);
            }
        }

        toRemove.forEach(effect -> player.m_21195_(effect.m_19544_()));
    }
}
