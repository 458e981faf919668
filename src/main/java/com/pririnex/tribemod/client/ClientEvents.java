/*
 * Client Forge-bus handlers that turn a player's race container into behaviour: each handler
 * resolves every assigned race id through RaceManager, skips unknown ids, and acts on that race's
 * abilities or morph. Key ticks send a C2SUseAbilityPacket for keybind abilities whose mapping
 * fires, and fog, block-overlay and GUI-overlay events go to abilities whose isActive is true.
 * onRenderPlayer swaps the player's model for a morph entity cached in MORPH_ENTITIES and copies
 * the player's state into it every frame. onMorphWalkTick feeds that cached morph's walk
 * animation, and onEntityLeaveLevel drops entries.
 */
package com.pririnex.tribemod.client;

import com.pririnex.tribemod.ability.type.Ability;
import com.pririnex.tribemod.ability.type.KeybindAbility;
import com.pririnex.tribemod.capability.RaceCapability;
import com.pririnex.tribemod.network.C2SUseAbilityPacket;
import com.pririnex.tribemod.network.ModMessages;
import com.pririnex.tribemod.registry.Race;
import com.pririnex.tribemod.registry.RaceManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderBlockScreenEffectEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "tribemod", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ClientEvents {

    /**
     * One client-side morph entity per player UUID, reused across frames until its type or level
     * changes; an entry is removed when its player leaves the client's level.
     */
    private static final Map<UUID, Entity> MORPH_ENTITIES = new HashMap<>();

    /** Проверка KeyMapping на клиенте каждый тик */
    @SubscribeEvent
    public static void onKeyTick(TickEvent.ClientTickEvent event) {
        // Client ticks fire in both a START and an END phase; filtering to END makes this run once
        // per tick.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        mc.f_91074_.getCapability(RaceCapability.INSTANCE).ifPresent(container -> {
            // getAllRaces removes duplicates, so a race set on two layers is checked once and
            // sends one packet per firing key, not two.
            for (ResourceLocation raceId : container.getAllRaces()) {
                Race race = RaceManager.getRace(raceId);
                if (race == null) continue;

                for (Ability ability : race.getResolvedAbilities()) {
                    if (ability instanceof KeybindAbility kb) {
                        KeyMapping key = kb.getKeyMapping();
                        // Keybind abilities without a KeyMapping are skipped; the packet carries
                        // the race and ability ids, not the key.
                        if (key != null && key.m_90859_()) {
                            ModMessages.sendToServer(new C2SUseAbilityPacket(raceId, ability.getId()));
                        }
                    }
                }
            }
        });
    }

    @SubscribeEvent
    public static void onMorphWalkTick(TickEvent.ClientTickEvent event) {
        // Runs at the start of each client tick, not each frame, so the morph's legs swing at the
        // game's rate whatever the frame rate.
        if (event.phase == TickEvent.Phase.START) {
            var mc = Minecraft.m_91087_();
            if (mc.f_91073_ == null) return;

            // проверка rayTrace
            HitResult hit = mc.f_91077_;
            if (hit instanceof EntityHitResult entityHit && entityHit.m_82443_() instanceof LivingEntity entity) {
            }

            // Передаём скорость анимации ходьбы игрока его морфу
            mc.f_91074_.getCapability(RaceCapability.INSTANCE).ifPresent(container -> {
                // Only the first race with a morph id counts: the break below runs even when no
                // morph is cached, so no other race is tried.
                for (ResourceLocation raceId : container.getAllRaces()) {
                    Race race = RaceManager.getRace(raceId);
                    if (race != null && race.getMorphId() != null) {
                        // The map is filled only by onRenderPlayer, so nothing is animated until
                        // the local player has been rendered with a morph.
                        Entity rawMorph = MORPH_ENTITIES.get(mc.f_91074_.m_20148_());
                        if (rawMorph instanceof LivingEntity morph) {
                            float speed = mc.f_91074_.f_267362_.m_267731_();
                            // The player's walk value is scaled by 0.4 and 0.4 is passed as the
                            // second argument; for example, a player value of 1.0 gives the morph
                            // 0.4.
                            morph.f_267362_.m_267566_(speed * 0.4f, 0.4f);
                        }

                        break;
                    }
                }
            });
        }
    }

    @SubscribeEvent
    public static void onRenderFog(ViewportEvent.RenderFog event) {
        // Only a Player camera entity is handled. Abilities come from getAbilities, not the
        // getResolvedAbilities list that onKeyTick uses, and each must report isActive for this
        // player.
        if (event.getCamera().m_90592_() instanceof Player player) {
            player.getCapability(RaceCapability.INSTANCE).ifPresent(container -> {
                for (ResourceLocation raceId : container.getAllRaces()) {
                    Race race = RaceManager.getRace(raceId);
                    if (race != null) {
                        for (Ability ability : race.getAbilities()) {
                            if (ability.isActive(player)) {
                                ability.onRenderFog(event, player);
                            }
                        }
                    }
                }
            });
        }
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderBlockScreenEffectEvent event) {
        Player player = event.getPlayer();
        // Works on the player the event names, and checks isActive against that same player.
        player.getCapability(RaceCapability.INSTANCE).ifPresent(container -> {
            for (ResourceLocation raceId : container.getAllRaces()) {
                Race race = RaceManager.getRace(raceId);
                if (race != null) {
                    for (Ability ability : race.getAbilities()) {
                        if (ability.isActive(player)) {
                            ability.onRenderBlockOverlay(event, player);
                        }
                    }
                }
            }
        });
    }

    @SubscribeEvent
    public static void onRenderGuiOverlay(RenderGuiOverlayEvent.Pre event) {

        // Uses the local player rather than anything from the event, and Pre fires for each GUI
        // overlay, so an active ability's hook can run several times per frame.
        LocalPlayer localPlayer = Minecraft.m_91087_().f_91074_;
        if(localPlayer == null) return;

        localPlayer.getCapability(RaceCapability.INSTANCE).ifPresent(container -> {
            for (ResourceLocation raceId : container.getAllRaces()) {
                Race race = RaceManager.getRace(raceId);
                if (race != null) {
                    for (Ability ability : race.getAbilities()) {
                        if (ability.isActive(localPlayer)) {
                            ability.onRenderGuiOverlay(event, localPlayer);
                        }
                    }
                }
            }
        });
    }

    @SubscribeEvent
    public static void onRenderPlayer(RenderPlayerEvent.Pre event) {
        // Fires for every rendered player, not only the local one, and each player gets its own
        // cached morph keyed by UUID.
        Player player = event.getEntity();
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;

        // Получаем morph из любой активной расы
        ResourceLocation[] morphIdHolder = new ResourceLocation[1];
        player.getCapability(RaceCapability.INSTANCE).ifPresent(container -> {
            for (ResourceLocation raceId : container.getAllRaces()) {
                Race race = RaceManager.getRace(raceId);
                if (race != null && race.getMorphId() != null) {
                    morphIdHolder[0] = race.getMorphId();
                    break;
                }
            }
        });
        ResourceLocation morphId = morphIdHolder[0];
        // With no morph race the event stays uncancelled and the player renders normally.
        if (morphId == null) return;

        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(morphId);
        if (type == null) return;

        // Получаем или создаём сущность
        Entity rawMorph = MORPH_ENTITIES.get(player.m_20148_());
        // A cached morph is replaced when its type no longer matches the race's morph, or when it
        // belongs to a level other than the current one, such as after a dimension change.
        if (rawMorph == null || rawMorph.m_6095_() != type || rawMorph.m_9236_() != mc.f_91073_) {
            rawMorph = type.m_20615_(mc.f_91073_);
            // If the type creates no entity, nothing is cached and the player is drawn normally.
            if (rawMorph == null) return;
            MORPH_ENTITIES.put(player.m_20148_(), rawMorph);
        }

        // A non-living morph stays cached but the event is not cancelled, so the player model is
        // drawn instead.
        if (rawMorph instanceof LivingEntity morphLiving) {
            // Отменяем стандартный рендер игрока
            event.setCanceled(true);

            // Синхронизируем состояние
            syncPlayerDataToMorph(player, morphLiving);

            // Рендерим morph вместо игрока
            mc.m_91290_().m_114384_(
                    morphLiving,
                    0.0, 0.0, 0.0,
                    player.m_146908_(),
                    event.getPartialTick(),
                    event.getPoseStack(),
                    event.getMultiBufferSource(),
                    event.getPackedLight()
            );
        }
    }

    /**
     * Copies the player's state onto the morph right before it is drawn. The shown code never adds
     * the morph to the level, so apart from the walk animation set in onMorphWalkTick it keeps
     * only what is copied here.
     */
    private static void syncPlayerDataToMorph(Player player, LivingEntity morph) {
        // Позиция и поворот
        morph.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        morph.f_19854_ = player.f_19854_; morph.f_19855_ = player.f_19855_; morph.f_19856_ = player.f_19856_;
        morph.m_146922_(player.m_146908_());
        morph.f_19859_ = player.f_19859_;
        morph.m_146926_(player.m_146909_());
        morph.f_19860_ = player.f_19860_;
        morph.f_20885_ = player.f_20885_;
        morph.f_20886_ = player.f_20886_;
        morph.f_20883_ = player.f_20883_;
        morph.f_20884_ = player.f_20884_;
        morph.f_19797_ = player.f_19797_;

        // Счётчики урона, смерти и пройденного пути
        morph.f_20916_ = player.f_20916_;
        morph.f_20919_ = player.f_20919_;
        morph.f_19787_ = player.f_19787_;
        morph.f_19867_ = player.f_19867_;

        // Скорость, движение, флаги поведения
        morph.m_20256_(player.m_20184_());
        morph.m_6853_(player.m_20096_());
        morph.m_20124_(player.m_20089_());
        morph.m_20260_(player.m_6047_());
        morph.m_6858_(player.m_20142_());
        morph.m_20282_(player.m_6069_());
        morph.m_6842_(player.m_20145_());
        morph.f_20911_ = player.f_20911_;
        morph.f_20912_ = player.f_20912_;
        morph.f_20913_ = player.f_20913_;
        morph.f_20920_ = player.f_20920_;
        morph.f_20921_ = player.f_20921_;

        // Анимация позы
        morph.m_20124_(player.m_20089_());
        morph.m_20260_(player.m_6047_());
        morph.m_6858_(player.m_20142_());
        morph.m_20282_(player.m_6069_());
        morph.m_6842_(player.m_20145_());

        // Руки, предметы, инвентарь
        morph.m_21008_(InteractionHand.MAIN_HAND, player.m_21205_());
        morph.m_21008_(InteractionHand.OFF_HAND, player.m_21206_());

        // Параметры коллизии
        morph.m_20011_(player.m_20191_());
    }

    @SubscribeEvent
    public static void onEntityLeaveLevel(EntityLeaveLevelEvent event) {
        // The only place a cached morph is removed: when the player leaves the client's level (it
        // logs out, goes out of sight or changes dimension), on the client thread that reads the map.
        if (event.getLevel().f_46443_) MORPH_ENTITIES.remove(event.getEntity().m_20148_());
    }
}
