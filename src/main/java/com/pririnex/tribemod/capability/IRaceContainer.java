/*
 * Contract for per-entity race storage keyed by layer id, one race per layer, with queries over
 * all assigned races, raw map access for saving and a client sync hook.
 */
package com.pririnex.tribemod.capability;

import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public interface IRaceContainer {
    void setRace(ResourceLocation layerId, ResourceLocation raceId);

    ResourceLocation getRace(ResourceLocation layerId);

    Set<ResourceLocation> getAllRaces();

    boolean hasRace(ResourceLocation raceId);

    void clearLayer(ResourceLocation layerId);

    // Для сериализации
    Map<ResourceLocation, ResourceLocation> getLayerMap();

    // Для синхронизации с клиентом
    void sync();
}
