// Stand-in for Forge's MinecraftForge: the real one cannot be had here; only what this project calls.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.IEventBus;
import standin.SimpleEventBus;

public class MinecraftForge {
    public static final IEventBus EVENT_BUS = new SimpleEventBus();
}
