/*
 * Restores the player's health by an amount read from JSON.
 */
package com.pririnex.tribemod.ability.action;

import com.google.gson.JsonObject;

import net.minecraft.server.level.ServerPlayer;

public class HealAction implements Action {
    private final float amount;

    public HealAction(JsonObject obj) {
        this.amount = obj.has("amount") ? obj.get("amount").getAsFloat() : 0;
    }

    @Override
    public void execute(ServerPlayer player) {
        // A missing amount defaults to 0, so the action does nothing then. A negative amount is
        // ignored the same way.
        if (amount <= 0) return;
        player.m_5634_(amount);
    }
}
