/*
 * Builds an Ability from its id and JSON; static fromJson methods fit it.
 */
package com.pririnex.tribemod.ability.type;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;

@FunctionalInterface
public interface AbilityFactory {
    Ability create(ResourceLocation id, JsonObject json);
}
