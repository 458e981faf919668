/*
 * Checks the race effect on the client. Its name and description follow the local player's first
 * race, and its inventory icon draws that race's badge texture. The second test covers a race
 * deleted by a data-pack reload, which gives grey "No Race" and no icon, and the case where the
 * client has no local player, which gives plain "No Player".
 */
package com.pririnex.tribemod.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pririnex.tribemod.TestWorld;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.ClientHost;
import standin.Host;

class RaceEffectClientTest {
    /**
     * The icon path has no namespace in the JSON. The expected draw below resolves it under
     * "tribemod".
     */
    static final String ELF = "{\"name\": \"Elf\", \"icon\": \"textures/gui/badge/elf.png\", \"targets\": [\"player\"]}";

    @TempDir
    Path dir;

    @Test
    void raceEffectShowsFirstRaceNameAndDrawsItsIconInTheInventory() {
        Host host = TestWorld.boot(dir, "tribemod/races/elf.json", ELF);
        TestWorld.playerWithRace(host, "EffectElf", "tribemod:elf");
        // Forty ticks let the server apply the effect so the client's player has an instance to
        // render.
        host.tick(40);
        MobEffect effect = EffectsRegistry.RACE_EFFECT.get();
        MobEffectInstance instance = host.client().m_21124_(effect);

        assertEquals(Component.m_237113_("Elf").m_130940_(ChatFormatting.GREEN), effect.m_19482_());
        assertEquals("Elf", effect.m_19481_());
        GuiGraphics g = new GuiGraphics();
        // Returns true when it has drawn. Given x 10 and y 20, it records one 18 by 18 draw at
        // (10, 27), which is 7 below the y it was given.
        assertTrue(effect.getClientExtensions().renderInventoryIcon(instance, null, g, 10, 20, 0));
        ResourceLocation icon = new ResourceLocation("tribemod", "textures/gui/badge/elf.png");
        assertEquals(List.of(new GuiGraphics.Draw(icon, null, 10, 27, 18, 18, 0, 0, 0)), g.draws);
    }

    @Test
    void unknownRaceShowsGreyNoRaceWithoutIconAndNoLocalPlayerShowsNoPlayer() throws IOException {
        Host host = TestWorld.boot(dir, "tribemod/races/elf.json", ELF);
        TestWorld.playerWithRace(host, "EffectGone", "tribemod:elf");
        // The player keeps the id tribemod:elf, but after the reload that id no longer resolves to
        // a race.
        Files.delete(dir.resolve("datapacks/test/data/tribemod/races/elf.json"));
        host.reloadDataPacks();
        MobEffect effect = EffectsRegistry.RACE_EFFECT.get();

        assertEquals(Component.m_237113_("No Race").m_130940_(ChatFormatting.GRAY), effect.m_19482_());
        GuiGraphics g = new GuiGraphics();
        // Nothing to draw, so the method returns false and records no draws.
        assertFalse(effect.getClientExtensions().renderInventoryIcon(null, null, g, 10, 20, 0));
        assertTrue(g.draws.isEmpty());

        // With no local client player, the name has no colour at all, unlike the green and grey
        // cases above.
        ClientHost.clearClient();
        assertEquals(Component.m_237113_("No Player"), effect.m_19482_());
        assertEquals("No Player", effect.m_19481_());
    }
}
