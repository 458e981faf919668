/*
 * Asks the server to fire one keybind ability, named by a race id and an ability id. encode and
 * decode are paired static codecs, and decode goes through the buffer constructor so both read the
 * same order. On the server, the handler looks up the race and searches its keybind slots for a
 * matching ability id. It activates that ability only when canUse passes for the sender.
 */
package com.pririnex.tribemod.network;

import com.pririnex.tribemod.ability.type.KeybindAbility;
import com.pririnex.tribemod.registry.Race;
import com.pririnex.tribemod.registry.RaceManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class C2SUseAbilityPacket {
    private final ResourceLocation raceId;
    private final ResourceLocation abilityId;

    public C2SUseAbilityPacket(ResourceLocation raceId, ResourceLocation abilityId) {
        this.raceId = raceId;
        this.abilityId = abilityId;
    }

    /**
     * Reads raceId then abilityId, the order encode writes them.
     */
    public C2SUseAbilityPacket(FriendlyByteBuf buf) {
        this.raceId = buf.m_130281_();
        this.abilityId = buf.m_130281_();
    }

    public static void encode(C2SUseAbilityPacket msg, FriendlyByteBuf buf) {
        buf.m_130085_(msg.raceId);
        buf.m_130085_(msg.abilityId);
    }

    public static C2SUseAbilityPacket decode(FriendlyByteBuf buf) {
        return new C2SUseAbilityPacket(buf);
    }

    public static void handle(C2SUseAbilityPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // An unknown race id, or an ability id found in no slot, ends the work with no effect.
            Race race = RaceManager.getRace(msg.raceId);
            if (race != null) {
                // Only the slot values are searched. If two slots hold the same ability id, the
                // first one the stream meets is used.
                KeybindAbility ability = race.getKeybindSlots().values().stream()
                        .filter(kb -> kb.getId().equals(msg.abilityId))
                        .findFirst()
                        .orElse(null);

                if (ability != null && ability.canUse(player)) {
                    ability.activate(player);
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
