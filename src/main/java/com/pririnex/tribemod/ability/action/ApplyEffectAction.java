/*
 * Gives the player one status effect whose id, length, strength and particle setting are read from
 * JSON once.
 */
package com.pririnex.tribemod.ability.action;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.registries.ForgeRegistries;

public class ApplyEffectAction implements Action {
    private final MobEffect effect;
    private final int duration;
    private final int amplifier;
    private final boolean showParticles;

    public ApplyEffectAction(JsonObject obj) {
        ResourceLocation id = new ResourceLocation(obj.get("effect").getAsString());
        this.effect = ForgeRegistries.MOB_EFFECTS.getValue(id);
        // Duration is given in seconds and stored in ticks at 20 per second, so 5 becomes 100.
        // Without a duration the effect lasts 200 ticks, which is 10 seconds.
        this.duration = obj.has("duration") ? obj.get("duration").getAsInt() * 20 : 200;
        this.amplifier = obj.has("amplifier") ? obj.get("amplifier").getAsInt() : 0;
        // Particles stay visible unless show_particles is present and false.
        this.showParticles = !obj.has("show_particles") || obj.get("show_particles").getAsBoolean();
    }

    @Override
    public void execute(ServerPlayer player) {
        // An id missing from the registry leaves effect null, so the action quietly does nothing.
        if (effect == null) return;
        player.m_7292_(new MobEffectInstance(effect, duration, amplifier, false, showParticles, true));
    }
}
