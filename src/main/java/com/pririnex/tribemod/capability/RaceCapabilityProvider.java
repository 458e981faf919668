/*
 * Attaches one RaceContainer to an entity and exposes it only for the IRaceContainer capability,
 * saving and loading its layer map as a nested tag. serializeNBT writes each layer-to-race pair as
 * two strings into a tag stored under "Races". deserializeNBT parses those strings back and feeds
 * each pair through setRace, so loading also runs the container's sync.
 */
package com.pririnex.tribemod.capability;

import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RaceCapabilityProvider implements ICapabilitySerializable<CompoundTag> {

    /**
     * Obtained from CapabilityManager for the same IRaceContainer type as RaceCapability.INSTANCE,
     * which yields the same Capability object, so the identity check in getCapability also matches
     * requests made through that field.
     */
    public static final Capability<IRaceContainer> RACE_CAPABILITY = CapabilityManager.get(new CapabilityToken<>() {});

    private final IRaceContainer backend;
    private final LazyOptional<IRaceContainer> optionalData;

    public RaceCapabilityProvider(LivingEntity entity) {
        this.backend = new RaceContainer(entity);
        this.optionalData = LazyOptional.of(() -> backend);
    }
    public RaceCapabilityProvider() {
        // Without an entity the container's owner is null, so the owner check in its sync never
        // passes.
        this.backend = new RaceContainer(null);
        this.optionalData = LazyOptional.of(() -> backend);
    }

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        if (cap == RACE_CAPABILITY) {
            return optionalData.cast();
        }
        return LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        CompoundTag layersTag = new CompoundTag();

        for (Map.Entry<ResourceLocation, ResourceLocation> entry : backend.getLayerMap().entrySet()) {
            layersTag.m_128359_(entry.getKey().toString(), entry.getValue().toString());
        }

        tag.m_128365_("Races", layersTag);
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        // Without a "Races" entry nothing changes; loaded pairs are added to whatever the
        // container already holds, and a saved layer replaces an existing race on that layer.
        if (tag.m_128441_("Races")) {
            CompoundTag layersTag = tag.m_128469_("Races");
            for (String layerStr : layersTag.m_128431_()) {
                ResourceLocation layerId = new ResourceLocation(layerStr);
                ResourceLocation raceId = new ResourceLocation(layersTag.m_128461_(layerStr));
                backend.setRace(layerId, raceId);
            }
        }
    }
}
