/*
 * Checks abilities applied as the server ticks. A night-only attribute modifier comes and goes
 * with the time of day while a status effect stays on. A race change removes a modifier at once,
 * and the race effect later takes the new race's amplifier. The race effect is also removed once a
 * player rejoins without their race data.
 */
package com.pririnex.tribemod.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pririnex.tribemod.TestWorld;
import com.pririnex.tribemod.items.ModItems;
import com.pririnex.tribemod.network.C2SSelectRacePacket;
import com.pririnex.tribemod.network.ModMessages;
import com.pririnex.tribemod.registry.EffectsRegistry;

import java.nio.file.Path;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Host;
import standin.Vanilla;

class PassiveAbilityTest {
    @TempDir
    Path dir;

    @Test
    void nightModifierComesAndGoesWhileStatusEffectStaysOn() {
        Host host = TestWorld.boot(dir, "tribemod/races/elf.json", """
                {"name": "Elf", "targets": ["player"], "abilities": [
                  {"type": "tribemod:attribute_modifier", "name": "night_health", "attribute": "minecraft:generic.max_health",
                   "value": 4, "condition": {"type": "tribemod:time_of_day", "time": "night"}},
                  {"type": "tribemod:status_effect", "name": "sight", "effect": "minecraft:night_vision", "amplifier": 1}]}
                """);
        // At day time 13000 the night condition holds: the value checked below is 24, the base 20
        // plus the 4 from night_health.
        host.overworld().setDayTime(13000);
        ServerPlayer player = TestWorld.playerWithRace(host, "Nia", "tribemod:elf");
        host.tick(20);
        assertEquals(24, player.m_21233_());
        // At 24000 the test expects the night modifier gone and the value back at 20.
        host.overworld().setDayTime(24000);
        host.tick(20);
        assertEquals(20, player.m_21233_());
        // The status effect has no condition, so after 1300 more ticks of day it is still present
        // at amplifier 1.
        host.tick(1300);
        assertEquals(1, player.m_21124_(Vanilla.NIGHT_VISION).m_19564_());
        assertTrue(player.m_21124_(Vanilla.NIGHT_VISION).m_19557_() > 1000);
    }

    /** Human's race effect amplifier (25) is above demon's (23). */
    @Test
    void raceChangeDropsModifierAtOnceAndRaceEffectTakesNewAmplifier() {
        Host host = TestWorld.boot(dir, "tribemod/races/human.json", """
                {"name": "Human", "targets": ["player"], "abilities": [{"type": "tribemod:attribute_modifier",
                 "name": "tough", "attribute": "minecraft:generic.armor", "value": 2, "operation": "multiply_base"}]}
                """);
        ServerPlayer player = TestWorld.playerWithRace(host, "Hal", "tribemod:human");
        // Base armor 3 with multiply_base value 2 adds 2 × 3 = 6, which gives the 9 checked next.
        player.m_21051_(Vanilla.ARMOR).m_22100_(3);
        host.tick(40);
        assertEquals(9, player.m_21133_(Vanilla.ARMOR));
        assertEquals(25, player.m_21124_(EffectsRegistry.RACE_EFFECT.get()).m_19564_());

        // A changer with no tag sets no limits, so the server accepts the demon request sent next.
        host.giveItem(player, new ItemStack(ModItems.RACE_CHANGER.get()));
        ModMessages.sendToServer(new C2SSelectRacePacket(TestWorld.ORIGINS, new ResourceLocation("tribemod:demon")));
        // The modifier is gone straight after the packet, before any tick. The race effect's
        // amplifier only changes after the following 40 ticks.
        assertEquals(3, player.m_21133_(Vanilla.ARMOR));
        host.tick(40);
        assertEquals(23, player.m_21124_(EffectsRegistry.RACE_EFFECT.get()).m_19564_());
    }

    @Test
    void raceEffectLeavesPlayerWithoutRace() {
        Host host = TestWorld.boot(dir);
        ServerPlayer player = TestWorld.playerWithRace(host, "Rue", "tribemod:human");
        host.tick(40);
        CompoundTag saved = host.logout(player);
        // Removes the saved ForgeCaps compound, the key under which Forge stores capability data.
        // The player comes back still carrying the saved race effect but with no race, and 40
        // ticks later the effect is gone.
        saved.m_128473_("ForgeCaps");
        player = host.connect(saved);
        assertTrue(player.m_21023_(EffectsRegistry.RACE_EFFECT.get()));
        host.tick(40);
        assertFalse(player.m_21023_(EffectsRegistry.RACE_EFFECT.get()));
    }
}
