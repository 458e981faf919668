/*
 * Matches the biome at the entity's position against an optional biome tag and an optional exact
 * biome id, both read from JSON. test gets the biome holder via m_9236_ and m_20183_ and tries the
 * tag first. It then compares the holder's key location with the id; either match is enough.
 */
package com.pririnex.tribemod.condition;

import com.google.gson.JsonObject;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.biome.Biome;

public class InBiomeICondition extends Condition {

    private final TagKey<Biome> biomeTag;
    private final ResourceLocation biomeId;

    public InBiomeICondition(TagKey<Biome> biomeTag, ResourceLocation biomeId) {
        this.biomeTag = biomeTag;
        this.biomeId = biomeId;
    }

    @Override
    public boolean test(LivingEntity entity) {
        Holder<Biome> currentBiome = entity.m_9236_().m_204166_(entity.m_20183_());
        // Tag and id are ORed: with both set, the entity passes if its biome is in the tag even
        // when the id differs.
        if (biomeTag != null && currentBiome.m_203656_(biomeTag)) {
            return true;
        }
        if (biomeId != null) {
            // The holder may have no key; orElse(null) turns that case into no match rather than
            // an exception.
            ResourceKey<Biome> key = currentBiome.m_203543_().orElse(null);
            if (key != null && key.m_135782_().equals(biomeId)) {
                return true;
            }
        }
        // With neither "tag" nor "biome" in the JSON, both fields are null and the condition never
        // passes.
        return false;
    }

    public static InBiomeICondition fromJson(JsonObject json) {
        TagKey<Biome> tag = json.has("tag")
                ? TagKey.m_203882_(Registries.f_256952_, new ResourceLocation(json.get("tag").getAsString()))
                : null;
        ResourceLocation id = json.has("biome")
                ? new ResourceLocation(json.get("biome").getAsString())
                : null;
        return new InBiomeICondition(tag, id);
    }
}
