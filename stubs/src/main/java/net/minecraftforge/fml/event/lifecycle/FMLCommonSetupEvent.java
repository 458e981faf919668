// Stand-in for Forge's FMLCommonSetupEvent: the real one cannot be had here; only what this project calls.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
