/*
 * Sends the server's race definitions to a client as raw JSON text keyed by race id, and rebuilds
 * the client's RaceManager from them. encode writes a count followed by id and string pairs, and
 * decode reads the same layout into a HashMap. handle clears the manager, parses each string into
 * a Race, registers it and keeps the raw text too. It resolves inheritance only after the loop.
 */
package com.pririnex.tribemod.network;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pririnex.tribemod.registry.Race;
import com.pririnex.tribemod.registry.RaceManager;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;

public class S2CSyncRacesPacket {
    /**
     * Each value holds a race's JSON as text. It is parsed only in handle.
     */
    private final Map<ResourceLocation, String> rawRacesJson;

    public S2CSyncRacesPacket(Map<ResourceLocation, String> rawRacesJson) {
        this.rawRacesJson = rawRacesJson;
    }

    public static void encode(S2CSyncRacesPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.rawRacesJson.size());
        for (var entry : msg.rawRacesJson.entrySet()) {
            buf.m_130085_(entry.getKey());
            buf.m_130070_(entry.getValue());
        }
    }

    public static S2CSyncRacesPacket decode(FriendlyByteBuf buf) {
        int size = buf.readInt();
        var map = new HashMap<ResourceLocation, String>();
        for (int i = 0; i < size; i++) {
            // The key is read before the value, matching encode. A repeated key keeps the later
            // value.
            map.put(buf.m_130281_(), buf.m_130277_());
        }
        return new S2CSyncRacesPacket(map);
    }

    public static void handle(S2CSyncRacesPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // The manager is cleared first, so the registered races come from this packet alone.
            RaceManager.clear();
            Gson gson = new Gson();
            for (var entry : msg.rawRacesJson.entrySet()) {
                JsonObject json = gson.fromJson(entry.getValue(), JsonObject.class);

                // The map key is passed as the race's id, along with its parsed object.
                Race race = Race.fromJson(entry.getKey(), json);

                RaceManager.registerRace(entry.getKey(), race);
                // Kept too: in single-player the server shares these maps and sends them to the next joiner.
                RaceManager.getRawJsons().put(entry.getKey(), entry.getValue());
            }
            // Resolved only once every race is registered, so a parent may come in any order.
            RaceManager.getAllRaces().values().forEach(Race::resolveInheritance);
            System.out.println("RaceSelectScreen: Клиент получил " + msg.rawRacesJson.size() + " рас");
        });
    }
}
