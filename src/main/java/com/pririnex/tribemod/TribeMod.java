/*
 * Sets the mod up when it is constructed: registers effects and items on the mod event bus and the
 * common config spec, then fills the ability type registry. It also hooks common setup, which is
 * where the packet channel gets registered.
 */
package com.pririnex.tribemod;

import com.pririnex.tribemod.items.ModItems;
import com.pririnex.tribemod.network.ModMessages;
import com.pririnex.tribemod.registry.AbilityTypeRegistry;
import com.pririnex.tribemod.registry.EffectsRegistry;
import com.pririnex.tribemod.util.RacesModConfig;

import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(TribeMod.MOD_ID)
public class TribeMod {
    public static final String MOD_ID = "tribemod";

    public TribeMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        EffectsRegistry.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);

        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, RacesModConfig.SPEC);

        // Типы способностей нужны до первого разбора JSON рас
        AbilityTypeRegistry.registerDefaults();

        // The event class is passed explicitly so the method reference binds to
        // FMLCommonSetupEvent, and false means cancelled events are not delivered.
        modEventBus.addListener(EventPriority.NORMAL, false, FMLCommonSetupEvent.class, this::commonSetup);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // enqueueWork defers channel registration until after parallel setup; until it runs, the
        // channel in ModMessages is unset and neither send method can be used.
        event.enqueueWork(ModMessages::register);
    }
}
