/*
 * Tests the modify_spawn ability through the race selection screen. Each test boots a world from
 * race JSON made by race, places blocks in the nether level, connects a player who pages to a race
 * and confirms it, then checks where that player lands. The first test also kills and respawns the
 * player to show the spot holds after death. It then shows that a race whose condition fails
 * leaves the player outside the nether. The second test feeds search_biomes lists and checks the
 * exact block chosen.
 */
package com.pririnex.tribemod.ability.type;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pririnex.tribemod.TestWorld;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import standin.ClientHost;
import standin.Host;
import standin.Vanilla;

class ModifySpawnAbilityTest {
    @TempDir
    Path dir;

    /**
     * Builds a player race with one modify_spawn ability named home aimed at the nether. The extra
     * text is spliced in as it is before the ability's closing brace, so it must be empty or start
     * with a comma.
     */
    private static String race(String name, String extra) {
        return "{\"name\": \"" + name + "\", \"targets\": [\"player\"], \"abilities\": [{\"type\": \"tribemod:modify_spawn\","
                + " \"name\": \"home\", \"dimension\": \"minecraft:the_nether\"" + extra + "}]}";
    }

    /**
     * Connects the player, presses the right arrow until the screen shows the given race name,
     * then confirms. The loop never ends if no loaded race shows that name.
     */
    private static ServerPlayer chooseOnScreen(Host host, String player, String race) {
        ServerPlayer p = host.connect(player);
        while (!TestWorld.shownRace().equals(race)) ClientHost.clickButton(">");
        ClientHost.clickButton("gui.done");
        return p;
    }

    /**
     * A standing spot means the feet block and the block above it both pass the first check, and
     * the block under the feet passes the floor check.
     */
    private static void assertStandingSpot(ServerPlayer p) {
        BlockPos feet = p.m_20183_();
        assertTrue(p.m_9236_().m_46859_(feet) && p.m_9236_().m_46859_(feet.m_7494_()), "free at " + feet);
        assertTrue(p.m_9236_().m_8055_(feet.m_7495_()).m_60804_(p.m_9236_(), feet.m_7495_()), "floor under " + feet);
    }

    @Test
    void chosenRaceMovesPlayerToNetherSpotUnlessConditionFails() {
        Host host = TestWorld.boot(dir, "tribemod/races/imp.json", race("Imp", ""),
                "tribemod/races/ghast.json", race("Ghast", ", \"condition\": {\"type\": \"tribemod:weather\", \"weather\": \"rain\"}"));
        ServerLevel nether = host.server.m_129880_(Level.f_46429_);
        // One stone block gives the spawn search a floor to put the player on.
        nether.setBlockState(new BlockPos(0, 40, 0), Vanilla.STONE.m_49966_());

        ResourceLocation impRace = new ResourceLocation("tribemod:imp");
        ServerPlayer imp = chooseOnScreen(host, "SpawnImp", "Imp");
        assertEquals(Level.f_46429_, imp.m_9236_().m_46472_());
        assertStandingSpot(imp);
        assertEquals(impRace, TestWorld.races(host.client()).getRace(TestWorld.ORIGINS));

        host.kill(imp);
        // The respawned player must again be moved into the nether, onto a standing spot, and keep
        // the imp race.
        ServerPlayer reborn = host.respawn(imp);
        assertEquals(Level.f_46429_, reborn.m_9236_().m_46472_());
        assertStandingSpot(reborn);
        assertEquals(impRace, TestWorld.races(host.client()).getRace(TestWorld.ORIGINS));

        host.reloadDataPacks(); // the client's race sync cleared the shared raw JSONs the next join sends
        // Ghast's condition asks for rain, which this test never sets, so the move is skipped and
        // the player ends in the f_46428_ level instead.
        ServerPlayer ghast = chooseOnScreen(host, "SpawnGhast", "Ghast");
        assertEquals(Level.f_46428_, ghast.m_9236_().m_46472_());
    }

    /**
     * In the first row only the column at x 200, z 40 is set to crimson_forest; its stone at y 40
     * puts the feet at y 41, and the magma at y 60 one block over at z 39 must not be chosen. In
     * the second row no biome matches, so the player lands on the stone at the origin with feet at
     * y 31.
     */
    @ParameterizedTest
    @CsvSource({"minecraft:crimson_forest, 200, 41, 40", "minecraft:no_such_biome, 0, 31, 0"})
    void searchBiomesPicksTheNearestAllowedBiomeColumnAndSkipsMagma(String biome, int x, int y, int z) {
        Host host = TestWorld.boot(dir, "tribemod/races/imp.json",
                race("Imp", ", \"search_biomes\": [\"" + biome + "\"]"));
        ServerLevel nether = host.server.m_129880_(Level.f_46429_);
        nether.setBiome(new BlockPos(200, 64, 40), Vanilla.biome("crimson_forest"));
        nether.setBlockState(new BlockPos(200, 60, 39), Vanilla.MAGMA_BLOCK.m_49966_());
        nether.setBlockState(new BlockPos(200, 40, 40), Vanilla.STONE.m_49966_());
        nether.setBlockState(new BlockPos(0, 30, 0), Vanilla.STONE.m_49966_());

        ServerPlayer p = chooseOnScreen(host, "SpawnBiome" + x, "Imp");
        assertEquals(new BlockPos(x, y, z), p.m_20183_());
        assertEquals(Level.f_46429_, p.m_9236_().m_46472_());
    }
}
