/*
 * Passes when the entity's level key equals a dimension key built from JSON. fromJson requires
 * "dimension", turns the string into a ResourceLocation and then into a key in the level registry.
 * test compares that key with the one returned for the entity's level.
 */
package com.pririnex.tribemod.condition;

import com.google.gson.JsonObject;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class InDimensionICondition extends Condition {

    private final ResourceKey<Level> dimension;

    public InDimensionICondition(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    @Override
    public boolean test(LivingEntity entity) {
        // This is exact key equality; a value with no namespace, such as "the_nether", becomes
        // minecraft:the_nether through ResourceLocation's default namespace.
        return entity.m_9236_().m_46472_().equals(dimension);
    }

    public static InDimensionICondition fromJson(JsonObject json) {
        if (!json.has("dimension"))
            throw new IllegalArgumentException("in_dimension condition requires 'dimension' field (e.g. \"minecraft:the_nether\")");

        String dimString = json.get("dimension").getAsString();

        ResourceLocation dimId = new ResourceLocation(dimString);
        ResourceKey<Level> dimKey = ResourceKey.m_135785_(Registries.f_256858_, dimId);

        return new InDimensionICondition(dimKey);
    }
}
