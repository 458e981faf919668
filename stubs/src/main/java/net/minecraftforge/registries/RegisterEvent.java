// Stand-in for Forge's RegisterEvent: the real one cannot be had here; only what this project calls.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

/** Posted once on each mod bus while loading (one event for all registries here); DeferredRegisters fill on it. */
public class RegisterEvent extends Event implements IModBusEvent {
    public RegisterEvent() {}
}
