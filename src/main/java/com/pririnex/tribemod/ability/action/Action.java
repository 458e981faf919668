/*
 * Defines the one-method contract every ability action follows and builds the right action from a
 * JSON object. fromJson picks the concrete class by the object's type field, and that class's
 * constructor reads its own settings from the same object once. execute then applies the stored
 * settings to one server player and can run any number of times.
 */
package com.pririnex.tribemod.ability.action;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public interface Action {
    void execute(ServerPlayer player);

    static Action fromJson(JsonObject obj) {
        // Only the path part of the parsed id is compared, so a namespaced value and a bare name
        // such as velocity select the same action. An unknown name throws instead of returning
        // null.
        String type = new ResourceLocation(obj.get("type").getAsString()).m_135815_();
        return switch (type) {
            case "velocity" -> new VelocityAction(obj);
            case "particle_line" -> new ParticleLineAction(obj);
            case "sound" -> new SoundAction(obj);
            case "apply_effect" -> new ApplyEffectAction(obj);
            case "clear_effects" -> new ClearEffectsAction(obj);
            case "heal" -> new HealAction(obj);
            case "area_damage" -> new AreaDamageAction(obj);
            case "shoot_projectile" -> new ShootProjectileAction(obj);
            case "teleport" -> new TeleportAction(obj);
            case "launch_target" -> new LaunchTargetAction(obj);
            case "spawn_entity" -> new SpawnEntityAction(obj);
            case "explosion" -> new ExplosionAction(obj);
            case "execute_command" -> new ExecuteCommandAction(obj);
            default -> throw new IllegalArgumentException("Unknown action: " + type);
        };
    }
}
