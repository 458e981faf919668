/*
 * Plays a sound, chosen by id, at the player's block position.
 */
package com.pririnex.tribemod.ability.action;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.registries.ForgeRegistries;

public class SoundAction implements Action {

    /**
     * Only the id is stored. The sound event is looked up in the registry each time the action
     * runs.
     */
    private final ResourceLocation soundId;
    private final float volume;
    private final float pitch;

    public SoundAction(JsonObject obj) {
        this.soundId = new ResourceLocation(obj.get("sound").getAsString());
        this.volume = obj.has("volume") ? obj.get("volume").getAsFloat() : 1.0f;
        // Volume and pitch both default to 1.
        this.pitch = obj.has("pitch") ? obj.get("pitch").getAsFloat() : 1.0f;
    }

    @Override
    public void execute(ServerPlayer player) {
        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(soundId);
        // An id with no registered sound plays nothing instead of failing.
        if (sound != null) {
            // Passing null as the first argument leaves no player out, and the sound plays in the
            // PLAYERS category.
            player.m_9236_().m_5594_(
                    null,
                    player.m_20183_(),
                    sound,
                    SoundSource.PLAYERS,
                    volume,
                    pitch
            );
        }
    }
}
