/*
 * Drives keybind abilities end to end. boot writes race tribemod:kb with one ability on slot 1,
 * and player gives a fresh player that race with the given experience and health 10. Pressing the
 * slot key on the client then makes the server act. The cases cover cooldowns in ticks, experience
 * and persistent-data costs, cooldowns kept per player and across death, unknown action types, and
 * keys of empty slots.
 */
package com.pririnex.tribemod.ability.type;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pririnex.tribemod.TestWorld;
import com.pririnex.tribemod.registry.RaceManager;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.ClientHost;
import standin.Host;
import standin.Network;
import standin.Vanilla;

public class KeybindAbilityTest {
    @TempDir
    Path dir;

    /** A world whose race tribemod:kb has one keybind ability tribemod:use on slot 1 with these JSON fields (' for "). */
    public static Host boot(Path dir, String fields) {
        // Every single quote in the whole JSON becomes a double quote, so field values cannot
        // contain a quote character of their own.
        return TestWorld.boot(dir, "tribemod/races/kb.json", ("{'name': 'Kb', 'targets': ['player'], 'abilities': [{"
                + "'type': 'tribemod:keybind', 'name': 'Use', 'slot_id': 1, " + fields + "}]}").replace('\'', '"'));
    }

    private ServerPlayer player(String fields, String name, int xp) {
        ServerPlayer p = TestWorld.playerWithRace(boot(dir, fields), name, "tribemod:kb");
        p.m_6756_(xp);
        p.m_21153_(10);
        // Packets from connecting and choosing the race are cleared so a test can tell whether the
        // key press sent anything.
        Network.SENT.clear();
        return p;
    }

    private static int xp(ServerPlayer p) {
        // Total experience is rebuilt from level and progress with level² + 6·level plus progress
        // times the points for the next level; 20 points is level 2 (16) plus 4.
        return p.f_36078_ * p.f_36078_ + 6 * p.f_36078_ + Math.round(p.f_36080_ * p.m_36323_());
    }

    private static void press(int slot) { ClientHost.pressKey("key.tribemod.slot" + slot); }

    @Test
    void slotKeyHealsAndSpeedsSpendingXpThenWaitsForCooldown() {
        ServerPlayer p = player("'cooldown': 2, 'costs': [{'resource': 'minecraft:experience', 'amount': 5}], 'actions': ["
                + "{'type': 'heal', 'amount': 4}, {'type': 'apply_effect', 'effect': 'minecraft:speed', 'duration': 30}]", "KbJob", 20);
        Host host = Host.current();
        host.tick();

        press(1);
        // Heal 4 on 10 gives 14, a duration of 30 appears as 600 ticks, and the cost of 5 takes
        // experience from 20 to 15.
        assertEquals(List.of(14f, 600, 15), List.of(p.m_21223_(), p.m_21124_(Vanilla.SPEED).m_19557_(), xp(p)));
        p.m_21195_(Vanilla.SPEED);
        // Cooldown 2 spans 40 ticks: after 39 the key still does nothing, and one more tick lets
        // it fire and spend another 5.
        host.tick(39);
        press(1);
        assertFalse(p.m_21023_(Vanilla.SPEED));
        host.tick();
        press(1);
        assertTrue(p.m_21023_(Vanilla.SPEED));
        assertEquals(10, xp(p));
    }

    @Test
    void notEnoughXpSendsNothingAndSpendsNothing() {
        ServerPlayer p = player("'costs': [{'resource': 'minecraft:xp', 'amount': 5}], 'actions': [{'type': 'heal', 'amount': 4}]", "KbPoor", 4);
        Host.current().tick();
        press(1);
        // With 4 experience against a cost of 5, the client sends no packet at all, so nothing is
        // healed or spent.
        assertTrue(Network.SENT.isEmpty());
        assertEquals(List.of(10f, 4), List.of(p.m_21223_(), xp(p)));
    }

    @Test
    void nbtCostsSpendFromPersistentDataAndNeverGoBelowZero() {
        ServerPlayer p = player("'costs': [{'resource': 'tribemod:charge', 'amount': 1, 'nbt': true}, {'resource': 'tribemod:mana',"
                + "'amount': 5, 'nbt': {'path': 'tribe.mana', 'type': 'double'}}], 'actions': [{'type': 'heal', 'amount': 2}]", "KbMana", 0);
        CompoundTag data = p.getPersistentData(), tribe = new CompoundTag();
        data.m_128405_("tribemod:charge", 3);
        data.m_128365_("tribe", tribe);
        tribe.m_128347_("mana", 7.5);
        // The game does not sync persistent data to the client copy that the key checks: the server judges it.
        for (int i = 0; i < 2; i++) {
            press(1);
            // The first press heals 2 and takes charge from 3 to 2 and mana from 7.5 to 2.5. The
            // second finds 2.5 mana, below the 5 needed, so all three values stay as they were.
            assertEquals(List.of(12f, 2, 2.5), List.of(p.m_21223_(), data.m_128451_("tribemod:charge"), tribe.m_128459_("mana")));
        }
    }

    @Test
    void cooldownRunsOnAcrossDeathAndRespawn() {
        ServerPlayer p = player("'cooldown': 2, 'actions': [{'type': 'apply_effect', 'effect': 'minecraft:speed'}]", "KbReborn", 0);
        Host host = Host.current();
        host.tick(100);
        press(1);
        assertTrue(p.m_21023_(Vanilla.SPEED));
        host.kill(p);
        ServerPlayer reborn = host.respawn(p);
        // The cooldown survives kill and respawn: 38 ticks in, the press is still refused, and 2
        // more ticks, 40 in all, let the reborn player use it.
        host.tick(38);
        press(1);
        assertFalse(reborn.m_21023_(Vanilla.SPEED));
        host.tick(2);
        press(1);
        assertTrue(reborn.m_21023_(Vanilla.SPEED));
    }

    @Test
    void oneMembersUseStartsNoCooldownForAnother() {
        ServerPlayer first = player("'cooldown': 2, 'actions': [{'type': 'apply_effect', 'effect': 'minecraft:speed'}]", "KbFirst", 0);
        ServerPlayer second = TestWorld.playerWithRace(Host.current(), "KbSecond", "tribemod:kb");
        // The first uses it as its use packet would; the client follows the second, whose key is pressed next.
        RaceManager.getRace(new ResourceLocation("tribemod:kb")).getKeybindSlots().get(1).activate(first);
        press(1);
        assertTrue(first.m_21023_(Vanilla.SPEED));
        // Both players have speed, so the first player's use put no cooldown on the second.
        assertTrue(second.m_21023_(Vanilla.SPEED));
    }

    @Test
    void unknownActionTypeKeepsTheActionsReadBeforeIt() {
        ServerPlayer p = player("'actions': [{'type': 'heal', 'amount': 4}, {'type': 'tribemod:fly'},"
                + "{'type': 'apply_effect', 'effect': 'minecraft:speed'}]", "KbOdd", 0);
        press(1);
        // The heal read before the unknown tribemod:fly still runs, while the speed action after
        // it is lost.
        assertEquals(14, p.m_21223_());
        assertFalse(p.m_21023_(Vanilla.SPEED));
    }

    @Test
    void keyOfAnEmptySlotSendsNothing() {
        ServerPlayer p = player("'actions': [{'type': 'heal', 'amount': 4}]", "KbEmpty", 0);
        press(2);
        // Slot 2 holds no ability, so its key sends nothing and health stays 10.
        assertTrue(Network.SENT.isEmpty());
        assertEquals(10, p.m_21223_());
    }
}
