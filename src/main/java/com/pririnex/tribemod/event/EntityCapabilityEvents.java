package com.pririnex.tribemod.event;

import com.pririnex.tribemod.capability.RaceCapabilityProvider;
import com.pririnex.tribemod.registry.Race;
import com.pririnex.tribemod.registry.RaceManager;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class EntityCapabilityEvents {

    public static final ResourceLocation RACE_CAP_ID = new ResourceLocation("tribemod", "race_container");

    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        // Применяем ТОЛЬКО к LivingEntity, включая игроков
        if (event.getObject() instanceof LivingEntity livingEntity) {
            // Forge rejects a second provider under the same key, so skip if one is already
            // attached.
            if (event.getCapabilities().containsKey(RACE_CAP_ID)) return;
            RaceCapabilityProvider provider = new RaceCapabilityProvider(livingEntity);
            event.addCapability(RACE_CAP_ID, provider);

            // Для игроков НЕ устанавливаем начальную расу здесь
            // Для мобов и других LivingEntity устанавливаем начальную расу
            if (!(livingEntity instanceof Player)) {
                // Players get no race here. Other living entities get the first matching race, or
                // tribemod:empty if none matches. The entity holds no capability during this event,
                // so the new provider is asked.
                provider.getCapability(RaceCapabilityProvider.RACE_CAPABILITY).ifPresent(cap -> {
                    ResourceLocation layer = new ResourceLocation("tribemod", "origins");
                    // Устанавливаем расу по умолчанию в зависимости от типа энтити
                    ResourceLocation defaultRace = getDefaultMobRace(livingEntity);
                    cap.setRace(layer, defaultRace != null ? defaultRace : new ResourceLocation("tribemod", "empty"));
                });
            }
        }
    }

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // Runs only when the level's f_46443_ flag is false.
        if (event.getLevel().f_46443_) return;

        // Пропускаем игроков
        if (!(event.getEntity() instanceof LivingEntity) || event.getEntity() instanceof Player) return;

        LivingEntity mob = (LivingEntity) event.getEntity();
        mob.getCapability(RaceCapabilityProvider.RACE_CAPABILITY).ifPresent(cap -> {
            // The first race in getAllRaces() order whose targets match wins. If none matches, the
            // race set at attach time stays.
            for (Race race : RaceManager.getAllRaces().values()) {
                if (race.targetsMatch(mob)) {
                    cap.setRace(new ResourceLocation("tribemod", "origins"), race.getId());
                    break;
                }
            }
        });
    }

    /**
     * Определяет расу по умолчанию для типа энтити
     */
    private static ResourceLocation getDefaultMobRace(LivingEntity entity) {
        // Проверяем все расы через RaceManager
        for (ResourceLocation raceId : RaceManager.getInstance().getAllRaceIds()) {
            Race race = RaceManager.getRace(raceId);
            if (race != null && race.targetsMatch(entity)) {
                return raceId;
            }
        }

        return null; // Неизвестный тип - будет установлено empty
    }
}
