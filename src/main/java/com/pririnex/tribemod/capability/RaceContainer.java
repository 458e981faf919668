/*
 * Stores one race id per layer id for an owning entity in a HashMap, and calls sync after every
 * setRace and clearLayer.
 */
package com.pririnex.tribemod.capability;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

public class RaceContainer implements IRaceContainer {

    private final Map<ResourceLocation, ResourceLocation> races = new HashMap<>();
    private final LivingEntity owner;

    public RaceContainer(LivingEntity owner) {
        this.owner = owner;
    }

    @Override
    public void setRace(ResourceLocation layerId, ResourceLocation raceId) {
        this.races.put(layerId, raceId);
        this.sync();
    }

    @Override
    public ResourceLocation getRace(ResourceLocation layerId) {
        // Returns null for a layer that has no race.
        return this.races.get(layerId);
    }

    @Override
    public Set<ResourceLocation> getAllRaces() {
        // Builds a fresh set, so a race held by two layers appears once: layers A and B both
        // holding tribemod:x give one entry, and edits to the set leave the map alone.
        return new HashSet<>(races.values());
    }

    @Override
    public boolean hasRace(ResourceLocation raceId) {
        return races.containsValue(raceId);
    }

    @Override
    public void clearLayer(ResourceLocation layerId) {
        races.remove(layerId);
        this.sync();
    }

    @Override
    public Map<ResourceLocation, ResourceLocation> getLayerMap() {
        // Returns the live map that serializeNBT iterates; changes made through it bypass sync.
        return races;
    }

    @Override
    public void sync() {
        // Синхронизация с клиентом: пакет пока не отправляется
        if (owner != null && !owner.m_9236_().m_5776_() && owner instanceof ServerPlayer player) {
        }
    }
}
