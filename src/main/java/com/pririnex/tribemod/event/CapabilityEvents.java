/*
 * Holds the tribemod:race_container resource location used as a capability key; the class declares
 * no event handler methods.
 */
package com.pririnex.tribemod.event;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "tribemod")
public class CapabilityEvents {

    public static final ResourceLocation RACE_CAP_ID =
            new ResourceLocation("tribemod", "race_container");
}
