/*
 * Holds the Capability handle for IRaceContainer that the client handlers query. It also keeps its
 * own layer-to-race map, which does not implement IRaceContainer and is not touched by the
 * provider or the container.
 */
package com.pririnex.tribemod.capability;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;

public class RaceCapability {
    public static final Capability<IRaceContainer> INSTANCE =
            CapabilityManager.get(new CapabilityToken<>() {});

    private final Map<ResourceLocation, ResourceLocation> races = new HashMap<>();

    // Получаем все слои, с которыми взаимодействует игрок
    public Set<ResourceLocation> getLayers() {
        // Returns the map's live key view, so later setRace calls show up in a set already handed
        // out.
        return races.keySet();
    }

    // Получаем ID расы по ID слоя
    public ResourceLocation getRace(ResourceLocation layer) {
        // An unassigned layer yields tribemod:empty instead of null, unlike RaceContainer.getRace.
        return races.getOrDefault(layer, new ResourceLocation("tribemod", "empty"));
    }

    // Устанавливаем расу для определённого слоя
    public void setRace(ResourceLocation layer, ResourceLocation raceId) {
        races.put(layer, raceId);
    }
}
