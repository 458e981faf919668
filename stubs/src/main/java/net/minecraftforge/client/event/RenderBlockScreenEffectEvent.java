// Stand-in for Forge's RenderBlockScreenEffectEvent: the real one cannot be had here; only what this project calls.
package net.minecraftforge.client.event;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

@Cancelable
public class RenderBlockScreenEffectEvent extends Event {
    private final Player player;

    public RenderBlockScreenEffectEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
