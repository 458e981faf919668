/*
 * Tests two passive ability types. A damage_tick race targets both players and cows, and a bus
 * listener records the source name of each damage event. A status_effect with an unknown effect id
 * must reject the whole race file and write a message to standard error.
 */
package com.pririnex.tribemod.ability.type;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pririnex.tribemod.TestWorld;
import com.pririnex.tribemod.registry.RaceManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Host;
import standin.VanillaEntities;

class PassiveAbilityTypesTest {
    @TempDir
    Path dir;

    @Test
    void damageTickHurtsPlayerWithItsTypeButNotCow() {
        Host host = TestWorld.boot(dir, "tribemod/races/ghoul.json", """
                {"name": "Ghoul", "targets": ["player", "minecraft:cow"], "abilities": [{"type": "tribemod:damage_tick",
                 "name": "rot", "damage_per_tick": 0.5, "damage_type": "minecraft:magic"}]}
                """);
        Set<String> types = new HashSet<>();
        // Collects the source name of every damage event posted from here on, so the last check
        // can require that only magic damage occurred.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, LivingDamageEvent.class, e -> types.add(e.getSource().m_19385_()));
        ServerPlayer player = TestWorld.playerWithRace(host, "Gus", "tribemod:ghoul");
        LivingEntity cow = host.spawn(VanillaEntities.COW, host.overworld(), 4, 64, 4);
        // The cow is among the race's targets and gets the race on spawn. This rules out the cow
        // staying unhurt only because it never had the race.
        assertEquals(new ResourceLocation("tribemod:ghoul"), TestWorld.races(cow).getRace(TestWorld.ORIGINS));
        // Twenty ticks at 0.5 damage each deal 10, leaving the player at 10 of its 20 health.
        host.tick(20);
        assertEquals(10, player.m_21223_());
        // The cow holds the race yet stays at full health, so the tick damage reaches only
        // players.
        assertEquals(cow.m_21233_(), cow.m_21223_());
        assertEquals(Set.of("magic"), types);
    }

    @Test
    void unknownEffectFailsTheRaceFileWithMessage() {
        // Standard error is swapped for an autoflushing in-memory stream so the loader's message
        // can be searched. The finally block restores it even if boot throws.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            TestWorld.boot(dir, "tribemod/races/bad.json", """
                    {"name": "Bad", "targets": ["player"], "abilities": [{"type": "tribemod:status_effect",
                     "name": "x", "effect": "minecraft:powre"}]}
                    """);
        } finally {
            System.setErr(err);
        }
        // The bad effect drops the whole race. The message names the ability with the tribemod
        // namespace, although the JSON gives only x.
        assertNull(RaceManager.getRace(new ResourceLocation("tribemod:bad")));
        assertTrue(log.toString().contains("Unknown effect: minecraft:powre in ability tribemod:x"), log.toString());
    }
}
