/*
 * Server-side Forge event handlers that apply each living entity's races. They register the data
 * reload listeners, tick race abilities, pass item-use, right-click and combat events to the
 * race's abilities and food handler, and keep clients up to date on race data and choices.
 * onLivingTick refills activeAbilitiesCache when f_19797_ is a multiple of 20 and ticks the cached
 * abilities on every call, so between refills abilities run from the last snapshot. The cache is
 * static state shared by all handlers, and race ids that RaceManager.getRace cannot resolve are
 * skipped throughout. The race marker effect's amplifier comes from the primary race id's hash in
 * both onLivingTick and updateRaceEffect.
 */
package com.pririnex.tribemod.server;

import com.pririnex.tribemod.ability.type.Ability;
import com.pririnex.tribemod.ability.type.AttributeModifierAbility;
import com.pririnex.tribemod.ability.type.DamageMultiplierAbility;
import com.pririnex.tribemod.ability.type.StatusEffectAbility;
import com.pririnex.tribemod.capability.IRaceContainer;
import com.pririnex.tribemod.capability.RaceCapability;
import com.pririnex.tribemod.capability.RaceCapabilityProvider;
import com.pririnex.tribemod.network.ModMessages;
import com.pririnex.tribemod.network.S2COpenRaceScreenPacket;
import com.pririnex.tribemod.network.S2CSyncRacesPacket;
import com.pririnex.tribemod.network.S2CUpdatePlayerRacePacket;
import com.pririnex.tribemod.registry.EffectsRegistry;
import com.pririnex.tribemod.registry.NutritionManager;
import com.pririnex.tribemod.registry.Race;
import com.pririnex.tribemod.registry.RaceManager;
import com.pririnex.tribemod.util.RacesModConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "tribemod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ServerEvents {
    /**
     * A public static RaceManager instance; the reload listener below registers
     * RaceManager.getInstance() instead, and lookups in this class go through the static
     * RaceManager.getRace.
     */
    public static final RaceManager RACE_MANAGER = new RaceManager();
    /**
     * Keyed by entity UUID. Entries are made for every living entity with the race capability, not
     * only players. They leave through clearPlayerCache or forceClearAllAbilities, and a mob's
     * when it leaves its level.
     */
    private static final Map<UUID, Set<Ability>> activeAbilitiesCache = new HashMap<>();


    @SubscribeEvent
    public static void onAddReloadListeners(final AddReloadListenerEvent event) {
        // Diet files first: races read them while resolving their nutrition.
        event.addListener(new NutritionManager());
        event.addListener(RaceManager.getInstance());
    }

    /**
     * Drops only the cached active-ability set, leaving whatever the abilities applied on the
     * entity; the next refill in onLivingTick recreates the entry if the entity still has the
     * capability.
     */
    public static void clearPlayerCache(UUID uuid) {
        activeAbilitiesCache.remove(uuid);
    }

    /**
     * Strips what the player's races applied: clears the cache entry, lets each resolvable race
     * clear its per-player state, and force-removes effects and attribute modifiers of the
     * matching ability types. Race ids that no longer resolve are skipped, so anything they
     * applied stays. The capability still holds the races, so the next onLivingTick refill
     * repopulates the cache.
     */
    public static void forceClearAllAbilities(ServerPlayer player) {
        UUID uuid = player.m_20148_();
        activeAbilitiesCache.remove(uuid);

        player.getCapability(RaceCapabilityProvider.RACE_CAPABILITY).ifPresent(cap -> {
            for (ResourceLocation raceId : cap.getAllRaces()) {
                Race race = RaceManager.getRace(raceId);
                if (race != null) {
                    race.clearPlayerAbilities(uuid);
                    for (Ability ability : race.getResolvedAbilities()) {
                        if (ability instanceof StatusEffectAbility effectAbility) effectAbility.forceRemoveEffects(player);
                        if (ability instanceof AttributeModifierAbility attrAbility) attrAbility.forceRemove(player);
                    }
                }
            }
        });

        // Runs after the loop and recomputes the marker from the races still in the capability;
        // the marker is removed only when no race resolves and targets the player.
        updateRaceEffect(player);
    }

    @SubscribeEvent
    public static void onEntityLeaveLevel(EntityLeaveLevelEvent event) {
        // Only non-player entities are pruned here, and only when the level's f_46443_ flag is
        // false; player entries are left to clearPlayerCache and forceClearAllAbilities.
        if (!event.getLevel().f_46443_ && !(event.getEntity() instanceof Player)) clearPlayerCache(event.getEntity().m_20148_());
    }

    /**
     * Runs for every living entity that has the race capability. An ability that fails isActive
     * during a refill has forceRemoveEffects called at once, while active ones are ticked on each
     * call from the cached set, so a change in isActive can take up to 19 ticks to show.
     */
    @SubscribeEvent
    public static void onLivingTick(final LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        UUID uuid = entity.m_20148_();

        entity.getCapability(RaceCapabilityProvider.RACE_CAPABILITY).ifPresent(cap -> {
            // Rebuild the set of active abilities once per second
            if (entity.f_19797_ % 20 == 0) {
                // computeIfAbsent plus clear reuses the same set; the entry stays even when no
                // ability is active, as an empty set.
                Set<Ability> active = activeAbilitiesCache.computeIfAbsent(uuid, k -> new HashSet<>());
                active.clear();

                for (ResourceLocation raceId : cap.getAllRaces()) {
                    Race race = RaceManager.getRace(raceId);

                    // Races whose targetsMatch rejects this entity add nothing, and unlike
                    // inactive abilities their effects are not force-removed here.
                    if (race != null && race.targetsMatch(entity)) {
                        race.getResolvedAbilities().forEach(ability -> {
                            if (ability.isActive(entity)) active.add(ability);
                            else ability.forceRemoveEffects(entity);
                        });
                    }
                }
            }

            // getOrDefault covers an entity whose first refill has not run yet, for example when
            // f_19797_ is 7, so nothing ticks until the counter reaches a multiple of 20.
            activeAbilitiesCache.getOrDefault(uuid, Collections.emptySet()).forEach(ability -> ability.tick(entity));

            // 40 is a multiple of 20, so this check always falls on a tick where the cache was
            // just refilled.
            if (entity.f_19797_ % 40 == 0 && RacesModConfig.showRaceEffect) {
                if (!cap.getAllRaces().isEmpty()) {
                    ResourceLocation primaryRaceId = getPrimaryRace(entity, cap);
                    // A null primary means no race both resolves and targets this entity; the
                    // existing marker is then left as it is, unlike the no-races branch below.
                    if (primaryRaceId != null) {
                        // Keeps the low 6 bits of the hash, giving 0 to 63: a hash of 130 gives
                        // 130 & 63 = 2. Different races can share an amplifier.
                        int amplifier = primaryRaceId.hashCode() & 0x3F;
                        // The effect is removed and re-added only when m_21023_ fails or the
                        // current instance's m_19564_ differs from the computed amplifier, so a
                        // steady race is not re-added every 40 ticks.
                        if (!entity.m_21023_(EffectsRegistry.RACE_EFFECT.get()) ||
                                entity.m_21124_(EffectsRegistry.RACE_EFFECT.get()).m_19564_() != amplifier) {
                            entity.m_21195_(EffectsRegistry.RACE_EFFECT.get());

                            // Duration Integer.MAX_VALUE, ambient true, and both display flags
                            // false.
                            entity.m_7292_(new MobEffectInstance(EffectsRegistry.RACE_EFFECT.get(),
                                    Integer.MAX_VALUE, amplifier, true, false, false));
                        }
                    }
                } else {
                    // Removal happens only when the capability holds no races at all.
                    entity.m_21195_(EffectsRegistry.RACE_EFFECT.get());
                }
            }
        });
    }

    /**
     * Returns the first race id, in getAllRaces order, that resolves and whose targetsMatch
     * accepts the entity; null when none does, including for an empty list.
     */
    private static ResourceLocation getPrimaryRace(LivingEntity entity, IRaceContainer cap) {
        for (ResourceLocation raceId : cap.getAllRaces()) {
            Race race = RaceManager.getRace(raceId);
            if (race != null && race.targetsMatch(entity)) return raceId;
        }
        return null;
    }

    /**
     * Needs a running server from ServerLifecycleHooks; a null result from m_11259_ becomes an
     * empty Optional.
     */
    public static Optional<ServerPlayer> getPlayerByUUID(UUID uuid) {
        ServerPlayer player = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11259_(uuid);
        return Optional.ofNullable(player);
    }

    /**
     * Sends the raw race JSON first, so the client has the race definitions before a selection
     * screen or race update arrives. It then either opens the selection screen for an unchosen
     * layer or, when no layer is unchosen, sends the player's layer map.
     */
    @SubscribeEvent
    public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            Map<ResourceLocation, String> rawJsons = RaceManager.getRawJsons();
            ModMessages.sendToPlayer(new S2CSyncRacesPacket(rawJsons), player);

            player.getCapability(RaceCapabilityProvider.RACE_CAPABILITY).ifPresent(cap -> {
                Map<ResourceLocation, ResourceLocation> layers = cap.getLayerMap();
                ResourceLocation layerToChoose = null;

                // A layer counts as unchosen when its race id's m_135815_ is exactly "empty" or
                // "none", and the first such entry in map order wins. A player with no layers at
                // all is sent to the tribemod:origins layer instead.
                if (!layers.isEmpty()) {
                    for (Map.Entry<ResourceLocation, ResourceLocation> entry : layers.entrySet()) {
                        String racePath = entry.getValue().m_135815_();
                        if (racePath.equals("empty") || racePath.equals("none")) {
                            layerToChoose = entry.getKey();
                            break;
                        }
                    }
                } else {
                    layerToChoose = new ResourceLocation("tribemod", "origins");
                }

                if (layerToChoose != null) {
                    // With the tier filter on, the client gets the configured max tier and an
                    // empty allowed list; with it off, maxTier is -1 and the allowed list comes
                    // from the configured strings.
                    int maxTier = RacesModConfig.startScreenUseTierFilter ? RacesModConfig.startScreenMaxTier : -1;
                    List<ResourceLocation> allowed = new ArrayList<>();
                    if (!RacesModConfig.startScreenUseTierFilter) {
                        for (String s : RacesModConfig.startScreenAllowedRaces) {
                            // Strings the ResourceLocation constructor rejects are dropped
                            // silently, so one bad config entry does not stop the screen from
                            // opening.
                            try { allowed.add(new ResourceLocation(s)); } catch (Exception ignored) {}
                        }
                    }

                    ModMessages.sendToPlayer(new S2COpenRaceScreenPacket(false, layerToChoose, maxTier, allowed), player);
                } else {
                    ModMessages.sendToPlayer(new S2CUpdatePlayerRacePacket(player.m_19879_(), layers), player);
                }
            });
        }
    }

    /**
     * Every resolved ability of each resolvable race reacts to the respawn, with no targetsMatch
     * or isActive check. The layer map is then resent to the client.
     */
    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        player.getCapability(RaceCapability.INSTANCE).ifPresent(cap -> {
            for (ResourceLocation raceId : cap.getAllRaces()) {
                Race race = RaceManager.getRace(raceId);
                if (race != null) race.getResolvedAbilities().forEach(ability -> ability.onRespawn(player, event));
            }
            ModMessages.sendToPlayer(new S2CUpdatePlayerRacePacket(player.m_19879_(), cap.getLayerMap()), player);
        });
    }

    /**
     * Copies races from the old player entity to the new one. reviveCaps must run first so the old
     * entity's capability can be read at all, and invalidateCaps afterwards releases it again.
     * Without the revive, ifPresent would find nothing and the races would not carry over.
     */
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        if (event.getEntity() instanceof ServerPlayer newPlayer) {
            event.getOriginal().reviveCaps();

            event.getOriginal().getCapability(RaceCapabilityProvider.RACE_CAPABILITY).ifPresent(oldCap -> {
                newPlayer.getCapability(RaceCapabilityProvider.RACE_CAPABILITY).ifPresent(newCap -> {
                    // Each old layer is written with setRace; layers on the new capability that
                    // the old map lacks are not touched by this loop.
                    oldCap.getLayerMap().forEach(newCap::setRace);
                });
            });

            event.getOriginal().invalidateCaps();

            newPlayer.getCapability(RaceCapabilityProvider.RACE_CAPABILITY).ifPresent(cap -> {
                ModMessages.sendToPlayer(new S2CUpdatePlayerRacePacket(newPlayer.m_19879_(), cap.getLayerMap()), newPlayer);
                updateRaceEffect(newPlayer);
            });
        }
    }

    /**
     * Uses the same hash & 0x3F amplifier as onLivingTick, but adds the effect with m_7292_
     * without removing it first or comparing amplifiers, and it does not check
     * RacesModConfig.showRaceEffect. With no primary race it removes the effect.
     */
    private static void updateRaceEffect(ServerPlayer player) {
        player.getCapability(RaceCapabilityProvider.RACE_CAPABILITY).ifPresent(cap -> {
            ResourceLocation primary = getPrimaryRace(player, cap);

            if (primary != null) {
                int amp = primary.hashCode() & 0x3F;
                player.m_7292_(new MobEffectInstance(EffectsRegistry.RACE_EFFECT.get(),
                        Integer.MAX_VALUE, amp, true, false, false));
            } else {
                player.m_21195_(EffectsRegistry.RACE_EFFECT.get());
            }
        });
    }

    /**
     * Only server players reach this. Each race's getAbilities, not getResolvedAbilities, receives
     * the event with no targetsMatch or isActive check, so each ability decides for itself whether
     * to act.
     */
    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            player.getCapability(RaceCapabilityProvider.RACE_CAPABILITY).ifPresent(cap -> {
                for (ResourceLocation raceId : cap.getAllRaces()) {
                    Race race = RaceManager.getRace(raceId);
                    if (race != null) {
                        for (Ability ability : race.getAbilities()) {
                            ability.onRightClickItem(player, event);
                        }
                    }
                }
            });
        }
    }

    /**
     * Passes the start of item use to the food handler of each race that resolves and whose
     * targetsMatch accepts the entity; it runs for any living entity and makes no side check.
     */
    @SubscribeEvent
    public static void onItemUseStart(LivingEntityUseItemEvent.Start event) {
        LivingEntity entity = event.getEntity();
        entity.getCapability(RaceCapabilityProvider.RACE_CAPABILITY).ifPresent(cap -> {
            for (ResourceLocation raceId : cap.getAllRaces()) {
                Race race = RaceManager.getRace(raceId);
                if (race != null && race.targetsMatch(entity)) {
                    if (race != null && race.targetsMatch(entity)) race.getFoodHandler().onItemUseStart(entity, event);
                }
            }
        });
    }

    @SubscribeEvent
    public static void onItemUseTick(LivingEntityUseItemEvent.Tick event) {
        LivingEntity entity = event.getEntity();
        entity.getCapability(RaceCapabilityProvider.RACE_CAPABILITY).ifPresent(cap -> {
            for (ResourceLocation raceId : cap.getAllRaces()) {
                Race race = RaceManager.getRace(raceId);
                if (race != null) {
                    for (Ability ability : race.getResolvedAbilities()) {
                        if (ability.isActive(entity)) {
                        }
                    }
                }
            }
        });
    }

    /**
     * Only server players on a level whose f_46443_ flag is false get here, and only races with a
     * strict diet get the finished use. Each such race's handler sees the same event, so with two
     * strict-diet races both act on it.
     */
    @SubscribeEvent
    public static void onItemUseFinish(LivingEntityUseItemEvent.Finish event) {
        LivingEntity entity = event.getEntity();

        if (entity.m_9236_().f_46443_ || !(entity instanceof ServerPlayer player)) return;

        player.getCapability(RaceCapabilityProvider.RACE_CAPABILITY).ifPresent(cap -> {
            for (ResourceLocation raceId : cap.getAllRaces()) {
                Race race = RaceManager.getRace(raceId);
                if (race != null && race.hasStrictDiet()) {
                    if (race != null && race.hasStrictDiet()) race.getFoodHandler().onItemUseFinish(event);
                }
            }
        });
    }

    /**
     * Cancels the attack before any damage is applied when any of the victim's races has a damage
     * multiplier ability that returns 0 for this source in IN or ALL mode. The victim is passed as
     * both the second and third argument, and attacker is null when the true source is not a
     * LivingEntity.
     */
    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        LivingEntity victim = event.getEntity();
        DamageSource source = event.getSource();
        Entity trueSource = source.m_7639_();
        LivingEntity attacker = (trueSource instanceof LivingEntity) ? (LivingEntity) trueSource : null;

        victim.getCapability(RaceCapability.INSTANCE).ifPresent(cap -> {
            cap.getAllRaces().forEach(raceId -> {
                Race race = RaceManager.getRace(raceId);
                if (race == null) return;

                for (Ability ability : race.getAbilities()) {
                    if (ability instanceof DamageMultiplierAbility dmgAbility) {

                        float multiple = dmgAbility.getDamageMultiplierCombat(source, victim, victim, attacker);

                        // A zero incoming multiplier cancels the attack entirely
                        if (multiple == 0.0f && (dmgAbility.getModeSource() == DamageMultiplierAbility.ModeSource.ALL ||
                                dmgAbility.getModeSource() == DamageMultiplierAbility.ModeSource.IN)) {
                            event.setCanceled(true);
                            // Returns only from the lambda for the current race id, so the rest of
                            // this race's abilities are skipped, but the remaining races are still
                            // checked.
                            return;
                        }
                    }
                }
            });
        });
    }

    /**
     * Scales damage in two passes: first the attacker's outgoing multipliers (OUT or ALL), then
     * the victim's incoming ones (IN or ALL). Each matching ability multiplies the running amount,
     * so they compound: 10 damage with an outgoing 1.5 and an incoming 0.5 ends at 10 × 1.5 × 0.5
     * = 7.5.
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity victim = event.getEntity();
        DamageSource source = event.getSource();
        Entity trueSource = source.m_7639_();
        LivingEntity attacker = (trueSource instanceof LivingEntity) ? (LivingEntity) trueSource : null;

        // With no living true source, the outgoing pass is skipped and only the victim's
        // multipliers apply.
        if (attacker != null) {
            attacker.getCapability(RaceCapability.INSTANCE).ifPresent(cap -> {
                cap.getAllRaces().forEach(raceId -> {
                    Race race = RaceManager.getRace(raceId);
                    if (race == null) return;

                    for (Ability ability : race.getAbilities()) {
                        if (ability instanceof DamageMultiplierAbility dmgAbility) {
                            // The second argument is the attacker in this pass and the victim in
                            // the pass below; the other arguments are the same in both.
                            float multiple = dmgAbility.getDamageMultiplierCombat(source, attacker, victim, attacker);

                            if (dmgAbility.getModeSource() == DamageMultiplierAbility.ModeSource.ALL ||
                                    dmgAbility.getModeSource() == DamageMultiplierAbility.ModeSource.OUT) {
                                event.setAmount(event.getAmount() * multiple);
                            }
                        }
                    }
                });
            });
        }

        victim.getCapability(RaceCapability.INSTANCE).ifPresent(cap -> {
            cap.getAllRaces().forEach(raceId -> {
                Race race = RaceManager.getRace(raceId);
                if (race == null) return;

                for (Ability ability : race.getAbilities()) {
                    if (ability instanceof DamageMultiplierAbility dmgAbility) {
                        float multiple = dmgAbility.getDamageMultiplierCombat(source, victim, victim, attacker);

                        if (dmgAbility.getModeSource() == DamageMultiplierAbility.ModeSource.ALL ||
                                dmgAbility.getModeSource() == DamageMultiplierAbility.ModeSource.IN) {
                            event.setAmount(event.getAmount() * multiple);
                        }
                    }
                }
            });
        });
    }

}
