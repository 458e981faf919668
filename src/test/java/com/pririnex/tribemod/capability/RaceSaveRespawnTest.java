/*
 * Checks that a player's race layers survive being written to NBT and loaded back, death followed
 * by respawn, and sync to the client player. It also checks that the race effect's amplifier
 * follows from the primary race id.
 */
package com.pririnex.tribemod.capability;

import static com.pririnex.tribemod.TestWorld.ORIGINS;
import static com.pririnex.tribemod.TestWorld.races;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import com.pririnex.tribemod.TestWorld;
import com.pririnex.tribemod.registry.EffectsRegistry;

import java.nio.file.Path;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Host;

class RaceSaveRespawnTest {
    @TempDir
    Path dir;

    @Test
    void layersSurviveSaveLoadAndDeath() {
        Host host = Host.boot(dir);
        ServerPlayer player = TestWorld.playerWithRace(host, "SaveCyd", "tribemod:demon");
        ResourceLocation extra = new ResourceLocation("tribemod", "extra");
        // A second layer next to origins puts two entries in the map, so each comparison covers
        // more than one layer.
        races(player).setRace(extra, new ResourceLocation("tribemod:human"));
        Map<ResourceLocation, ResourceLocation> layers = Map.copyOf(races(player).getLayerMap());

        CompoundTag saved = host.save(player);
        // The saved layout nests ForgeCaps, then the tribemod:race_container capability, then a
        // Races compound keyed by layer id that holds the race id as a string.
        assertEquals("tribemod:demon", saved.m_128469_("ForgeCaps").m_128469_("tribemod:race_container")
                .m_128469_("Races").m_128461_("tribemod:origins"));
        assertEquals(layers, races(host.load(saved)).getLayerMap());

        host.kill(player);
        ServerPlayer reborn = host.respawn(player);
        // The respawned player is a different object, so the layer map must have been carried over
        // to it.
        assertNotSame(player, reborn);
        assertEquals(layers, races(reborn).getLayerMap());
        assertEquals(layers, races(host.client()).getLayerMap());
        ResourceLocation primary = races(reborn).getAllRaces().iterator().next();
        // The amplifier is the primary race id's hash masked to its low six bits, so it lies from
        // 0 to 63. The primary race is the first one getAllRaces yields.
        assertEquals(primary.hashCode() & 0x3F, reborn.m_21124_(EffectsRegistry.RACE_EFFECT.get()).m_19564_());
    }
}
