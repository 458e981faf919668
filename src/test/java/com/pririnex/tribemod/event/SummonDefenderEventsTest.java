/*
 * Tests a keybind ability whose spawn_entity action summons a wolf for its player. The summon
 * stores the owner's UUID in the wolf's persistent data and puts both on one team with collision
 * off. The wolf then targets whatever hurts its owner and drops that target once it dies. A second
 * test shows that a wolf already chasing something, or a wolf not summoned by that owner, does not
 * switch to the attacker. summon is public and static so other tests can reuse it.
 */
package com.pririnex.tribemod.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.pririnex.tribemod.TestWorld;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Team;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.ClientHost;
import standin.Host;
import standin.VanillaEntities;

public class SummonDefenderEventsTest {
    /**
     * Summoner race: slot 1 spawns a wolf with team_to_player set.
     */
    public static final String SUMMONER = "{\"name\": \"Summoner\", \"targets\": [\"player\"], \"abilities\": [{\"type\": \"tribemod:keybind\","
            + " \"name\": \"call_wolf\", \"slot_id\": 1, \"actions\": [{\"type\": \"tribemod:spawn_entity\", \"entity\": \"minecraft:wolf\","
            + " \"team_to_player\": true}]}]}";

    @TempDir
    Path dir;

    /** Boots a world with the summoner race, connects the player and presses slot 1 once: the summoned wolf. */
    public static Mob summon(Host host, ServerPlayer[] owner, String name) {
        owner[0] = TestWorld.playerWithRace(host, name, "tribemod:summoner");
        ClientHost.pressKey("key.tribemod.slot1");
        List<Mob> wolves = host.overworld().m_6443_(Mob.class, new AABB(-10, 54, -10, 10, 74, 10),
                m -> m.m_6095_() == VanillaEntities.WOLF);
        assertEquals(1, wolves.size());
        return wolves.get(0);
    }

    @Test
    void summonedWolfTargetsTheZombieThatHurtsItsOwnerAndDropsItWhenTheZombieDies() {
        Host host = TestWorld.boot(dir, "tribemod/races/summoner.json", SUMMONER);
        ServerPlayer[] owner = new ServerPlayer[1];
        Mob wolf = summon(host, owner, "SumOwner");
        ServerPlayer player = owner[0];

        // This is the owner link: the wolf's persistent owner_uuid equals the player's UUID.
        assertEquals(player.m_20148_(), wolf.getPersistentData().m_128342_("owner_uuid"));
        // The player's team is looked up by one name and the wolf's by its UUID string, and both
        // must be the same team.
        PlayerTeam team = player.m_20194_().m_129896_().m_83500_(player.m_6302_());
        assertSame(team, player.m_20194_().m_129896_().m_83500_(wolf.m_20149_()));
        assertEquals(Team.CollisionRule.NEVER, team.m_7156_());
        assertFalse(team.m_6260_());

        PathfinderMob zombie = host.spawn(VanillaEntities.ZOMBIE, host.overworld(), 4, 64, 0);
        // Hurting the owner for 2 makes the summoned wolf target the zombie at once.
        host.attack(zombie, player, 2);
        assertSame(zombie, wolf.m_5448_());

        host.kill(zombie);
        // One tick after the zombie dies, the wolf's target is cleared.
        host.tick();
        assertNull(wolf.m_5448_());
    }

    @Test
    void onlyIdleSummonsOfThatOwnerTakeTheAttacker() {
        Host host = TestWorld.boot(dir, "tribemod/races/summoner.json", SUMMONER);
        ServerPlayer[] owner = new ServerPlayer[1];
        Mob busy = summon(host, owner, "SumBusy");
        PathfinderMob cow = host.spawn(VanillaEntities.COW, host.overworld(), -3, 64, 0);
        // busy already has the cow as its target and must keep it when the owner is attacked.
        busy.m_6710_(cow);
        // A wolf spawned directly has no owner link and must stay idle.
        Mob stray = host.spawn(VanillaEntities.WOLF, host.overworld(), 2, 64, 2);
        PathfinderMob zombie = host.spawn(VanillaEntities.ZOMBIE, host.overworld(), 4, 64, 0);

        host.attack(zombie, owner[0], 2);
        assertSame(cow, busy.m_5448_());
        assertNull(stray.m_5448_());
    }
}
