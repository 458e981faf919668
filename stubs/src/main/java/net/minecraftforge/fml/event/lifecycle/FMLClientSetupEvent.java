// Stand-in for Forge's FMLClientSetupEvent: the real one cannot be had here; only what this project calls.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
