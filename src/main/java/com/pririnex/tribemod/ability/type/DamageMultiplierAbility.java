/*
 * Supplies a damage multiplier for combat: getDamageMultiplierCombat returns the configured factor
 * when the damage source matches a listed type name or tag, or else when all conditions pass in
 * the combat test, and otherwise 1.0. fromJson splits the "damage_types" entries into names and
 * tags, reads the multiplier and a mode, then loads conditions. The mode is only stored and
 * exposed through getModeSource; callers decide whether it means incoming, outgoing or both. There
 * is nothing to remove, so forceRemoveEffects does nothing.
 */
package com.pririnex.tribemod.ability.type;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pririnex.tribemod.condition.Condition;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;

public class DamageMultiplierAbility extends Ability {

    private final List<String> directDamageTypes;
    private final List<ResourceLocation> customTags;
    private final float multiplier;
    /**
     * The OUT initializer is always overwritten by the constructor; fromJson itself defaults to
     * IN.
     */
    private ModeSource modeSource = ModeSource.OUT;


    public enum ModeSource {IN, OUT, ALL}

    public DamageMultiplierAbility(ResourceLocation id, List<String> directDamageTypes, List<ResourceLocation> customTags, ModeSource modeSource, float multiplier) {
        super(id);
        this.directDamageTypes = directDamageTypes;
        this.customTags = customTags;
        this.multiplier = multiplier;

        this.modeSource = modeSource;
    }

    public static DamageMultiplierAbility fromJson(ResourceLocation id, JsonObject json) {

        List<String> direct = new ArrayList<>();
        List<ResourceLocation> tags = new ArrayList<>();

        // A missing multiplier gives 1.0, which makes every match return an unchanged factor.
        float multi = json.has("multiplier") ? json.get("multiplier").getAsFloat() : 1.0f;

        if(json.has("damage_types") && json.get("damage_types").isJsonArray()) {

            var array = json.getAsJsonArray("damage_types");

            for(JsonElement element : array) {
                String val = element.getAsString();

                // The colon alone decides the list, e.g. "minecraft:in_fire" goes to tags and
                // "fall" goes to direct names.
                if (val.contains(":")) {
                    // It's a tag
                    tags.add(new ResourceLocation(val));
                } else {
                    // It's a direct damage type
                    direct.add(val);
                }

            }
        }

        ModeSource modeSource = ModeSource.IN;
        if(json.has("mode")) {

            String mode = json.get("mode").getAsString();
            // Matching ignores case; a missing or unrecognised mode leaves IN.
            switch(mode.toLowerCase()) {
                case "in" -> modeSource = ModeSource.IN;
                case "out" -> modeSource = ModeSource.OUT;
                case "all" -> modeSource = ModeSource.ALL;
                // default remains IN
            }
        }

        DamageMultiplierAbility ability = new DamageMultiplierAbility(id, direct, tags, modeSource, multi);
        ability.loadConditions(json); // <- this handles "conditions" field
        return ability;
    }

    public float getDamageMultiplierCombat(DamageSource source, LivingEntity self, LivingEntity target, LivingEntity attacker) {

        // Check direct damage types
        String msgId = source.m_269150_().m_203334_().f_268677_();

        if (this.directDamageTypes.contains(msgId)) {

            return multiplier;
        }

        if (directDamageTypes.contains(msgId)) {

            return multiplier;

        }

        // Check custom tags
        for (ResourceLocation tagId : customTags) {
            // A new TagKey is built on every call for each configured tag id.
            TagKey<DamageType> tag = TagKey.m_203882_(Registries.f_268580_, tagId);
            if (source.m_269533_(tag)) {
                return multiplier;
            }
        }

        // Check any conditions
        if(!this.getConditions().isEmpty()) {

            boolean conditionsMet = true;
            for (Condition condition : this.getConditions()) {
                // Conditions here use computeTestCombat with self, target, attacker and source,
                // not computeTest as isActive does.
                if (!condition.computeTestCombat(self, target, attacker, source)) {
                    conditionsMet = false;
                    break;
                }
            }

            if (conditionsMet) {
                return multiplier;
            }
            // if conditions exist but not all met → no multiplier
            return 1.0f;
        }

        // If nothing matches, no multiplier
        return 1.0f;
    }

    public ModeSource getModeSource(){return modeSource;}

    @Override
    public void forceRemoveEffects(LivingEntity entity) {

        forceRemove(entity);
    }

    private void forceRemove(LivingEntity entity) {
        // No modifiers to remove for DamageMultiplierAbility
    }
}
