/*
 * Passes Forge game events to the abilities of the players involved, each handler calling
 * AbilityHelper.executeForAbilities with a player and a callback that forwards the same event to
 * the matching ability method. Hurt and damage events can reach two players: the entity itself and
 * the player returned by the source's m_7639_. Item and tick handlers reach only the acting
 * player. The clone handler moves race layers from the old player object to the new one.
 */
package com.pririnex.tribemod.event;

import com.pririnex.tribemod.capability.RaceCapabilityProvider;
import com.pririnex.tribemod.util.AbilityHelper;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "tribemod")
public class ModEvents {

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        // The entity itself is checked first, so its abilities run before those of the player from
        // the damage source.
        if (event.getEntity() instanceof Player player) {
            AbilityHelper.executeForAbilities(player, ability ->
                    ability.onHurt(player, event));
        }

        // This check does not depend on the first, so when the same player is both the entity and
        // the m_7639_ result, its abilities run twice for one event.
        if (event.getSource().m_7639_() instanceof Player attacker) {
            AbilityHelper.executeForAbilities(attacker, ability ->
                    ability.onHurt(attacker, event));
        }
    }

    @SubscribeEvent
    public static void onDamage(LivingDamageEvent event) {
        if (event.getEntity() instanceof Player player) {
            AbilityHelper.executeForAbilities(player, ability ->
                    ability.onDamage(player, event));
        }

        if (event.getSource().m_7639_() instanceof Player attacker) {
            AbilityHelper.executeForAbilities(attacker, ability ->
                    ability.onDamage(attacker, event));
        }
    }

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        // No type check is needed here because this event's getEntity already yields a Player.
        Player player = event.getEntity();
        AbilityHelper.executeForAbilities(player, ability ->
                ability.onRightClickItem(player, event));
    }

    @SubscribeEvent
    public static void onItemUseStart(LivingEntityUseItemEvent.Start event) {
        // Item-use events fire for any living entity, so non-players are filtered out before
        // abilities are looked up.
        if (event.getEntity() instanceof Player player) {
            AbilityHelper.executeForAbilities(player, ability ->
                    ability.onItemUseStart(player, event));
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Выполняем только в конце тика
        if (event.phase == TickEvent.Phase.END) {
            Player player = event.player;
            AbilityHelper.executeForAbilities(player, ability ->
                    ability.onTick(player));
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Get the original player's capability data
        event.getOriginal().reviveCaps();
        event.getOriginal().getCapability(RaceCapabilityProvider.RACE_CAPABILITY).ifPresent(oldCap -> {
            // Get the new player's capability and set data
            event.getEntity().getCapability(RaceCapabilityProvider.RACE_CAPABILITY).ifPresent(newCap -> {
                // Copy all layers from old player to new player
                Map<ResourceLocation, ResourceLocation> oldData = oldCap.getLayerMap();
                // Each old layer is written with setRace; layers only the new capability holds are
                // left as they are, since nothing is cleared first.
                for (Map.Entry<ResourceLocation, ResourceLocation> entry : oldData.entrySet()) {
                    newCap.setRace(entry.getKey(), entry.getValue());
                }
            });
        });
        // The old player's capabilities are invalidated again after the copy, returning them to
        // the state they were in before reviveCaps.
        event.getOriginal().invalidateCaps();
    }
}
