/*
 * Registers the IRaceContainer capability type on the mod event bus while Forge collects
 * capability registrations, then prints a confirmation line to standard output so registration
 * shows up in the log.
 */
package com.pririnex.tribemod.event;

import com.pririnex.tribemod.capability.IRaceContainer;

import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "tribemod", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModSetupEvents {

    @SubscribeEvent
    public static void registerCaps(RegisterCapabilitiesEvent event) {
        event.register(IRaceContainer.class);
        System.out.println("RacesMod: Registered RaceCapability!");
    }
}
