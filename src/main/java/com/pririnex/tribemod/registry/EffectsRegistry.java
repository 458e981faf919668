/*
 * Registers one beneficial mob effect, "tribemod:race", whose name and inventory icon come from
 * the local player's race. On the client, the name, description and icon each read the player's
 * race capability. Each takes the first race id the container yields and resolves it through
 * RaceManager. On a dedicated server, the name and description fall back to the superclass.
 * Nothing is added to the game registry until register hands EFFECTS to an event bus.
 */
package com.pririnex.tribemod.registry;

import com.mojang.blaze3d.systems.RenderSystem;
import com.pririnex.tribemod.capability.RaceCapabilityProvider;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class EffectsRegistry {
    /**
     * Deferred register: entries are only created when the bus fires registration, so RACE_EFFECT
     * can't be read before then.
     */
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "tribemod");

    /**
     * Anonymous subclass so the text and icon can be computed per call instead of from fixed
     * resources.
     */
    public static final RegistryObject<MobEffect> RACE_EFFECT = EFFECTS.register("race", () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0xFFD700) {
        // Отображение названия расы напрямую
        @Override
        public Component m_19482_() {
            // A dedicated server has no Minecraft class: the plain translated name there.
            if (FMLEnvironment.dist != Dist.CLIENT) return super.m_19482_();
            // Only reached on the client, where the Minecraft instance exists; f_91074_ is null
            // before a world is joined, hence the "No Player" text.
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ == null) {
                return Component.m_237113_("No Player");
            }
            return mc.f_91074_.getCapability(RaceCapabilityProvider.RACE_CAPABILITY)
                    .filter(raceContainer -> !raceContainer.getAllRaces().isEmpty())
                    .map(cap -> {
                        // Only the first id the container's iteration yields is shown, even when a
                        // player holds several races; an id RaceManager doesn't know gives a gray
                        // "No Race".
                        Race race = RaceManager.getRace(cap.getAllRaces().iterator().next());
                        return race != null
                                ? Component.m_237113_(race.getName()).m_130940_(ChatFormatting.GREEN)
                                : Component.m_237113_("No Race").m_130940_(ChatFormatting.GRAY);
                    })
                    .orElse(Component.m_237113_("No Race").m_130940_(ChatFormatting.GRAY));
        }

        // Client-side hook that swaps the effect's inventory icon for the race badge.
        @Override
        public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
            consumer.accept(new IClientMobEffectExtensions() {
                @Override
                public boolean renderInventoryIcon(MobEffectInstance instance, EffectRenderingInventoryScreen<?> screen,
                                                   GuiGraphics guiGraphics, int x, int y, int blitOffset) {
                    Minecraft mc = Minecraft.m_91087_();
                    // Returning false leaves drawing to the default icon path, as it also does
                    // when the race or its icon is missing.
                    if (mc.f_91074_ == null || mc.f_91073_ == null) return false;

                    Race race = mc.f_91074_.getCapability(RaceCapabilityProvider.RACE_CAPABILITY)
                            .filter(raceContainer -> !raceContainer.getAllRaces().isEmpty())
                            .map(cap -> RaceManager.getRace(cap.getAllRaces().iterator().next()))
                            .orElse(null);

                    if (race != null && race.getIcon() != null) {
                        ResourceLocation icon = race.getIcon();
                        // Blending is switched on just around the draw so the badge's transparent
                        // pixels show through, then switched off so later GUI drawing is
                        // unaffected.
                        RenderSystem.setShaderTexture(0, icon);
                        RenderSystem.enableBlend();
                        guiGraphics.m_280398_(icon, x, y + 7, blitOffset, 0, 0, 18, 18, 18, 18);
                        RenderSystem.disableBlend();
                        return true;
                    }
                    return false;
                }
            });
        }

        // Описание эффекта — название расы
        @Override
        public String m_19481_() {
            // Same server guard as the name: the client-only class must not be touched on a
            // dedicated server.
            if (FMLEnvironment.dist != Dist.CLIENT) return super.m_19481_();
            Minecraft mc = Minecraft.m_91087_();
            // Gives "No Player" with no local player, "No Capability" when the container is
            // missing or empty, and "No Race" when RaceManager doesn't know the first id.
            if (mc.f_91074_ == null) return "No Player";
            return mc.f_91074_.getCapability(RaceCapabilityProvider.RACE_CAPABILITY)
                    .filter(raceContainer -> !raceContainer.getAllRaces().isEmpty())
                    .map(cap -> {
                        ResourceLocation raceId = cap.getAllRaces().iterator().next();
                        Race race = RaceManager.getRace(raceId);
                        return race != null ? race.getName() : "No Race";
                    })
                    .orElse("No Capability");
        }
    });

    /**
     * Must be given the mod event bus during setup; without it the effect is never registered and
     * RACE_EFFECT stays empty.
     */
    public static void register(IEventBus eventBus) {
        EFFECTS.register(eventBus);
    }
}
