// Stand-in for Forge's IModBusEvent: the real one cannot be had here; only what this project calls.
package net.minecraftforge.fml.event;

/** Marks events posted on a mod's own bus. */
public interface IModBusEvent {
}
