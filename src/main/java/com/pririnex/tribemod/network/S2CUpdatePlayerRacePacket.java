/*
 * Carries one player's map from layer id to race id to clients and writes it into that player's
 * race capability there. decode and encode share the layout: entity id, entry count, then key and
 * value id pairs. Any Player entity found by the id gets the map. Only when that entity is the
 * local player does the handler also run the ability tick and reset attribute values. It then
 * calls targetPlayer.m_6210_ and m_109818_ on mc.f_91060_.
 */
package com.pririnex.tribemod.network;

import com.pririnex.tribemod.capability.RaceCapabilityProvider;
import com.pririnex.tribemod.registry.RaceManager;
import com.pririnex.tribemod.util.DebugLog;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;

public class S2CUpdatePlayerRacePacket {
    /**
     * This id is resolved against the client level in handle. An id that matches no Player does
     * nothing.
     */
    private final int entityId;
    private final Map<ResourceLocation, ResourceLocation> layerMap;

    public S2CUpdatePlayerRacePacket(int entityId, Map<ResourceLocation, ResourceLocation> layerMap) {
        this.entityId = entityId;
        this.layerMap = layerMap;
    }

    public static S2CUpdatePlayerRacePacket decode(FriendlyByteBuf buf) {
        int entityId = buf.readInt();
        int size = buf.readInt();
        Map<ResourceLocation, ResourceLocation> map = new HashMap<>();
        for (int i = 0; i < size; i++) {
            map.put(buf.m_130281_(), buf.m_130281_());
        }
        return new S2CUpdatePlayerRacePacket(entityId, map);
    }

    public static void encode(S2CUpdatePlayerRacePacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.entityId);
        buf.writeInt(msg.layerMap.size());
        for (var entry : msg.layerMap.entrySet()) {
            buf.m_130085_(entry.getKey());
            buf.m_130085_(entry.getValue());
        }
    }

    public static void handle(S2CUpdatePlayerRacePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            // With mc.f_91073_ null there is no level to look the entity up in, so the update is
            // dropped.
            if (mc.f_91073_ == null) return;

            Entity entity = mc.f_91073_.m_6815_(msg.entityId);

            if (entity instanceof Player targetPlayer) {

                targetPlayer.getCapability(RaceCapabilityProvider.RACE_CAPABILITY).ifPresent(raceCap -> {
                    // Entries are set one by one, so a layer absent from the map keeps the race it
                    // already had.
                    msg.layerMap.forEach((layer, race) -> {
                        raceCap.setRace(layer, race);
                    });

                    DebugLog.info("Клиент обновил слои рас игрока: " + targetPlayer.m_7755_().getString());

                    // Reference equality with mc.f_91074_ limits the remaining steps to the
                    // receiving client's own player. For other players, only the capability
                    // changes.
                    if (targetPlayer == mc.f_91074_) {

                        // The tick runs after every setRace, so it sees the new layers.
                        RaceManager.tickPlayerAbilities(targetPlayer);

                        // Reset every attribute to its base value
                        targetPlayer.m_21204_().m_22170_().forEach(inst -> {
                            inst.m_22100_(inst.m_22115_());
                        });

                        // These two calls come last, after the capability, the tick and the
                        // attributes are all updated.
                        targetPlayer.m_6210_();

                        mc.f_91060_.m_109818_();
                    }
                });
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
