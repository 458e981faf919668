// Stand-in for Forge's RenderGuiOverlayEvent: the real one cannot be had here; only what this project calls.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public abstract class RenderGuiOverlayEvent extends Event {
    @Cancelable
    public static class Pre extends RenderGuiOverlayEvent {
    }
}
