/*
 * Maps ability type ids to factories that build abilities from JSON. registerDefaults fills the
 * table with the built-in types. Race.fromJson then looks up each ability's "type" through get.
 */
package com.pririnex.tribemod.registry;

import com.pririnex.tribemod.ability.type.AbilityFactory;
import com.pririnex.tribemod.ability.type.AttributeModifierAbility;
import com.pririnex.tribemod.ability.type.DamageMultiplierAbility;
import com.pririnex.tribemod.ability.type.DamageTickAbility;
import com.pririnex.tribemod.ability.type.KeybindAbility;
import com.pririnex.tribemod.ability.type.ModifySpawnAbility;
import com.pririnex.tribemod.ability.type.StatusEffectAbility;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class AbilityTypeRegistry {
    private static final Map<ResourceLocation, AbilityFactory> REGISTRY = new HashMap<>();

    // Регистрация нового типа
    public static void register(String id, AbilityFactory factory) {
        // Ids always get the "tribemod" namespace, so register("keybind", f) is found under
        // "tribemod:keybind"; registering the same id again replaces the earlier factory.
        REGISTRY.put(new ResourceLocation("tribemod", id), factory);
    }

    /**
     * Must run before any race JSON is parsed, or every lookup misses and Race.fromJson silently
     * drops those abilities.
     */
    public static void registerDefaults() {
        register("attribute_modifier", AttributeModifierAbility::fromJson);
        register("damage_multiplier", DamageMultiplierAbility::fromJson);
        register("status_effect", StatusEffectAbility::fromJson);
        register("damage_tick", DamageTickAbility::fromJson);
        register("keybind", KeybindAbility::fromJson);
        register("modify_spawn", ModifySpawnAbility::fromJson);

    }

    /**
     * Returns null for an unknown type id; Race.fromJson treats that as "skip this ability".
     */
    public static AbilityFactory get(ResourceLocation id) {
        return REGISTRY.get(id);
    }
}
