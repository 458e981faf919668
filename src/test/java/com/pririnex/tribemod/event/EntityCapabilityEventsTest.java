/*
 * Checks that a race targeting only zombies is given to a zombie when it joins the level, with its
 * status effect active after 20 ticks. A cow outside the targets ends with no loaded race. The
 * race file sits in a test namespace and has no name field.
 */
package com.pririnex.tribemod.event;

import static com.pririnex.tribemod.TestWorld.ORIGINS;
import static com.pririnex.tribemod.TestWorld.races;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pririnex.tribemod.TestWorld;
import com.pririnex.tribemod.registry.RaceManager;

import java.nio.file.Path;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Host;
import standin.Vanilla;
import standin.VanillaEntities;

class EntityCapabilityEventsTest {
    @TempDir
    Path dir;

    @Test
    void zombieJoiningLevelGetsTargetingRaceAndItsEffectWhileCowGetsNone() {
        Host host = TestWorld.boot(dir, "test/races/undead.json", """
                {"targets": ["minecraft:zombie"], "abilities": [
                  {"type": "tribemod:status_effect", "name": "dark_sight", "effect": "minecraft:night_vision"}]}""");

        Mob zombie = host.spawn(VanillaEntities.ZOMBIE, host.overworld(), 3, 64, 3);
        Mob cow = host.spawn(VanillaEntities.COW, host.overworld(), 6, 64, 6);
        host.tick(20);

        // The race id comes from the file path: test/races/undead.json becomes test:undead.
        assertEquals(new ResourceLocation("test:undead"), races(zombie).getRace(ORIGINS));
        assertTrue(zombie.m_21023_(Vanilla.NIGHT_VISION));
        // The cow's origins entry resolves to no loaded race.
        assertNull(RaceManager.getRace(races(cow).getRace(ORIGINS)));
    }
}
