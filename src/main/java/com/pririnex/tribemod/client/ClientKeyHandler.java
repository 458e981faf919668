/*
 * Registers nine ability-slot key mappings on the mod bus and, on the Forge bus, turns a pressed
 * slot into a C2SUseAbilityPacket. registerKeyMappings fills KeyEvents.SLOTS, which starts as an
 * empty array, so key input before registration checks no slots. On each key event, onKeyInput
 * passes the first slot whose mapping fires to handleSlot as a 1-based id. handleSlot then looks
 * that id up in each assigned race's keybind slot map.
 */
package com.pririnex.tribemod.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.pririnex.tribemod.ability.type.KeybindAbility;
import com.pririnex.tribemod.capability.RaceCapability;
import com.pririnex.tribemod.network.C2SUseAbilityPacket;
import com.pririnex.tribemod.network.ModMessages;
import com.pririnex.tribemod.registry.Race;
import com.pririnex.tribemod.registry.RaceManager;
import com.pririnex.tribemod.util.DebugLog;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "tribemod", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientKeyHandler {

    @SubscribeEvent // МОД-ШИНА
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        int count = 9;
        KeyEvents.SLOTS = new KeyMapping[count];

        for (int i = 1; i <= count; i++) {
            // Slot i goes to index i-1, so SLOTS[0] is "key.tribemod.slot1" and SLOTS[8] is
            // "key.tribemod.slot9"; all share one category.
            KeyEvents.SLOTS[i - 1] = new KeyMapping(
                    "key.tribemod.slot" + i,
                    InputConstants.Type.KEYSYM,
                    -1,
                    "category.tribemod"
            );
            event.register(KeyEvents.SLOTS[i - 1]);
            DebugLog.info("Зарегистрирован слот способности [" + i + "]");
        }
    }


    // ВЫПОЛНЕНИЕ НА FORGE-BUS — ловим нажатие клавиши
    @Mod.EventBusSubscriber(modid = "tribemod", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    public static class KeyEvents
    {
        public static KeyMapping[] SLOTS = new KeyMapping[0];

        @SubscribeEvent
        public static void onKeyInput(InputEvent.Key event) {
            Minecraft mc = Minecraft.m_91087_();
            Player player = mc.f_91074_;
            if (player == null) return;

            // Slots are checked in order and the handler returns after the first one that fires,
            // so later slots' mappings are not queried on this event.
            for (int i = 0; i < SLOTS.length; i++) {
                if (SLOTS[i] != null && SLOTS[i].m_90859_()) {
                // Index 0 is sent as slot 1, matching the numbering used at registration.
                handleSlot(player, i + 1);
                return;
                }
            }
        }

         /**
          * Uses the first race whose slot map holds a usable ability at slotId.
          */
         private static void handleSlot(Player player, int slotId)
        {
            player.getCapability(RaceCapability.INSTANCE).ifPresent(container -> {
                for (ResourceLocation raceId : container.getAllRaces())
                {
                    Race race = RaceManager.getRace(raceId);
                    if (race == null) continue;

                    KeybindAbility ability = race.getKeybindSlots().get(slotId);
                    // canUse is checked on the client before the packet is sent. A race whose slot
                    // is empty or unusable falls through to the next race, in the set's iteration
                    // order.
                    if (ability != null && ability.canUse(player))
                    {
                        System.out.println("Using ability: " + ability.getName() + " slot=" + slotId);
                        ModMessages.sendToServer(
                                new C2SUseAbilityPacket(raceId, ability.getId())
                        );
                        return; // используем первую подходящую
                    }
                }
            });
        }

    }
}
