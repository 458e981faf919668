/*
 * Gathers the abilities of every race the player holds, one race per layer of the race capability,
 * and runs an action on those that report themselves active. executeForAbilities calls
 * getPlayerAbilities each time, so it works on a fresh list that reflects the capability's state
 * at that moment.
 */
package com.pririnex.tribemod.util;

import com.pririnex.tribemod.ability.type.Ability;
import com.pririnex.tribemod.capability.RaceCapabilityProvider;
import com.pririnex.tribemod.registry.Race;
import com.pririnex.tribemod.registry.RaceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class AbilityHelper {
    
    public static List<Ability> getPlayerAbilities(Player player) {
        // Stays empty if the capability is absent or no layer resolves to a race; abilities shared
        // by two layers' races are added twice.
        List<Ability> allAbilities = new ArrayList<>();
        
        player.getCapability(RaceCapabilityProvider.RACE_CAPABILITY).ifPresent(cap -> {
            for (ResourceLocation layerId : cap.getLayerMap().keySet()) {
                ResourceLocation raceId = cap.getRace(layerId);
                // Null ids and ids whose m_135815_() equals "empty" mark an unfilled layer and are
                // skipped.
                if (raceId != null && !raceId.m_135815_().equals("empty")) {
                    Race race = RaceManager.getRace(raceId);
                    // Ids that RaceManager does not know are dropped without any error.
                    if (race != null) {
                        allAbilities.addAll(race.getAbilities());
                    }
                }
            }
        });
        
        return allAbilities;
    }
    
    public static void executeForAbilities(Player player, Consumer<Ability> action) {
        for (Ability ability : getPlayerAbilities(player)) {
            if (ability.isActive(player)) {
                action.accept(ability);
            }
        }
    }
}
