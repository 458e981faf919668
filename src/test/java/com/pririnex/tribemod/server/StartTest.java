/*
 * Covers first join. A player with no race on the origins layer gets the race select screen, with
 * its list filtered by the start_screen config, either by a tier limit or by an allowed list. The
 * chosen race syncs to both server and client, and the race effect follows. A returning player who
 * has a race gets an update packet instead of the screen. A screen with nothing to offer closes on
 * its own.
 */
package com.pririnex.tribemod.server;

import static com.pririnex.tribemod.TestWorld.ORIGINS;
import static com.pririnex.tribemod.TestWorld.offeredRaces;
import static com.pririnex.tribemod.TestWorld.races;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pririnex.tribemod.TestWorld;
import com.pririnex.tribemod.client.gui.RaceSelectScreen;
import com.pririnex.tribemod.network.S2COpenRaceScreenPacket;
import com.pririnex.tribemod.network.S2CUpdatePlayerRacePacket;
import com.pririnex.tribemod.registry.EffectsRegistry;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import standin.ClientHost;
import standin.Host;
import standin.Network;

class StartTest {
    @TempDir
    Path dir;

    @Test
    void newPlayerChoosesRaceOnScreenAndHasItOnBothSidesWithRaceEffect() {
        Host host = Host.boot(dir);
        ServerPlayer player = host.connect("Alex");

        // The screen is already open on connect, with no ticks needed.
        assertTrue(Minecraft.m_91087_().f_91080_ instanceof RaceSelectScreen);
        List<String> offered = offeredRaces();
        assertEquals(2, offered.size());
        assertTrue(offered.containsAll(List.of("Human", "Demon")));
        // Read before clicking done. The chosen id is the shown name lower-cased under tribemod,
        // so "Demon" becomes tribemod:demon.
        String shown = TestWorld.shownRace();
        ClientHost.clickButton("gui.done");

        ResourceLocation chosen = new ResourceLocation("tribemod", shown.toLowerCase());
        assertNull(Minecraft.m_91087_().f_91080_);
        assertEquals(chosen, races(player).getRace(ORIGINS));
        assertEquals(chosen, races(host.client()).getRace(ORIGINS));

        host.tick(40);
        MobEffectInstance effect = player.m_21124_(EffectsRegistry.RACE_EFFECT.get());
        // Masking with 0x3F keeps the low 6 bits, so the amplifier is always 0..63. For example, a
        // hash of 89 (binary 1011001) gives 25.
        assertEquals(chosen.hashCode() & 0x3F, effect.m_19564_());
    }

    /** The default max tier 1 hides a tier-5 race; max_tier = -1 means no limit. */
    @ParameterizedTest
    @CsvSource({"'', false", "max_tier = -1, true"})
    void tierFilterHidesRacesAboveMaxTier(String maxTier, boolean offered) throws IOException {
        Files.createDirectories(dir.resolve("config"));
        // The config is written before boot so it is read at startup. With the empty row,
        // [start_screen] holds no keys and the default limit of 1 hides the tier-5 Dragon. The
        // other row sets -1, which removes the limit.
        Files.writeString(dir.resolve("config/tribemod-common.toml"), "[start_screen]\n" + maxTier + "\n");
        Host host = TestWorld.boot(dir, "tribemod/races/dragon.json",
                "{\"name\": \"Dragon\", \"tier\": 5, \"targets\": [\"player\"]}");
        host.connect("Bea");
        assertEquals(offered, offeredRaces().contains("Dragon"));
    }

    @Test
    void withoutTierFilterOnlyAllowedRacesAreOffered() throws IOException {
        Files.createDirectories(dir.resolve("config"));
        // With the tier filter off, the allowed list decides on its own, and only demon is
        // offered.
        Files.writeString(dir.resolve("config/tribemod-common.toml"),
                "[start_screen]\nuse_tier_filter = false\nallowed_races = [\"tribemod:demon\"]\n");
        Host host = Host.boot(dir);
        host.connect("Cid");
        assertEquals(List.of("Demon"), offeredRaces());
    }

    @Test
    void playerWhoseLayerHasRaceGetsUpdateInsteadOfScreen() {
        Host host = Host.boot(dir);
        ServerPlayer player = TestWorld.playerWithRace(host, "Dee", "tribemod:human");
        CompoundTag saved = host.logout(player);
        host.reloadDataPacks();
        // Clearing the sent packets here means the checks below see only what the rejoin sends.
        Network.SENT.clear();

        ServerPlayer back = host.connect(saved);

        assertFalse(Network.SENT.stream().anyMatch(m -> m instanceof S2COpenRaceScreenPacket));
        assertTrue(Network.SENT.stream().anyMatch(m -> m instanceof S2CUpdatePlayerRacePacket));
        assertNull(Minecraft.m_91087_().f_91080_);
        assertEquals(new ResourceLocation("tribemod:human"), races(host.client()).getRace(ORIGINS));
        assertEquals(new ResourceLocation("tribemod:human"), races(back).getRace(ORIGINS));
    }

    @Test
    void screenClosesItselfWhenNoRaceIsOnTheLayer() {
        // Both built-in race files are overridden to sit on tribemod:other. The origins layer has
        // nothing to offer, so the screen closes itself, and after 40 ticks the player has no race
        // and no race effect.
        Host host = TestWorld.boot(dir, "tribemod/races/human.json",
                "{\"name\": \"Human\", \"layer\": \"tribemod:other\", \"targets\": [\"player\"]}",
                "tribemod/races/demon.json",
                "{\"name\": \"Demon\", \"layer\": \"tribemod:other\", \"targets\": [\"player\"]}");
        ServerPlayer player = host.connect("Eve");
        host.tick(40);

        assertNull(Minecraft.m_91087_().f_91080_);
        assertTrue(races(player).getAllRaces().isEmpty());
        assertFalse(player.m_21023_(EffectsRegistry.RACE_EFFECT.get()));
    }
}
