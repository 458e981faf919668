/*
 * Boots a world with the summoner race, summons a wolf for a newly named owner, can lay a stone
 * floor, then moves the owner and ticks to see whether the summon teleports, walks or stays put.
 * The parameterized test judges a single tick. The two-move test lets the wolf walk for 80 ticks
 * and then expects a teleport after a long jump. Both tests share the floor helper and the static
 * name counter.
 */
package com.pririnex.tribemod.goal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pririnex.tribemod.TestWorld;
import com.pririnex.tribemod.event.SummonDefenderEventsTest;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import standin.Host;
import standin.Vanilla;

class FollowOwnerGoalTest {
    @TempDir
    Path dir;

    /**
     * Static because JUnit makes a new instance for each parameterized row, so the count carries
     * across rows and gives every row an owner name of its own ("FollowOwner1", "FollowOwner2" and
     * so on).
     */
    private static int players;

    /** The owner steps away by that many blocks (on a stone floor or not); one tick later the summon has followed or not. */
    @ParameterizedTest
    @CsvSource({"15, true, teleport", "15, false, stay", "6, true, walk", "0, true, stay"})
    void summonFollowsItsOwner(int distance, boolean floor, String expected) {
        Host host = TestWorld.boot(dir, "tribemod/races/summoner.json", SummonDefenderEventsTest.SUMMONER);
        ServerPlayer[] owner = new ServerPlayer[1];
        // The one-slot array is an out-parameter: nothing here assigns owner[0], so summon must
        // fill it with the owner it creates.
        Mob wolf = SummonDefenderEventsTest.summon(host, owner, "FollowOwner" + ++players);
        if (floor) floor(host);
        // Taken before the owner moves, so the stay rows can check that the wolf has not moved at
        // all.
        Vec3 before = wolf.m_20182_();
        // For example, distance 15 puts the owner at x 15.5, z 0.5, at height 64, just above the
        // floor layer at 63. Distance 0 leaves the owner at x 0.5.
        owner[0].m_6021_(distance + 0.5, 64, 0.5);

        host.tick();
        Vec3 target = wolf.m_21573_().target();
        switch (expected) {
            // A teleport counts if the wolf ends up within 3 blocks of the owner on both x and z,
            // and exactly at height 64, standing on the floor.
            case "teleport" -> assertTrue(Math.abs(wolf.m_20185_() - owner[0].m_20185_()) <= 3
                    && Math.abs(wolf.m_20189_() - owner[0].m_20189_()) <= 3 && wolf.m_20186_() == 64, wolf.m_20182_().toString());
            // For the 6-block row the wolf is not moved in one tick; only the target it reads must
            // already equal the owner's position.
            case "walk" -> assertEquals(owner[0].m_20182_(), target);
            // Both stay rows land here: 15 blocks with no floor, and distance 0. Each needs the
            // position unchanged and no target set.
            default -> {
                assertEquals(before, wolf.m_20182_());
                assertNull(target);
            }
        }
    }

    /** Near, the summon walks up to its owner; when the owner then goes far, it teleports next to them. */
    @Test
    void summonFollowsItsOwnerOverTwoMoves() {
        Host host = TestWorld.boot(dir, "tribemod/races/summoner.json", SummonDefenderEventsTest.SUMMONER);
        ServerPlayer[] owner = new ServerPlayer[1];
        Mob wolf = SummonDefenderEventsTest.summon(host, owner, "FollowTwice");
        floor(host);
        owner[0].m_6021_(6.5, 64, 0.5);
        // After 40 ticks the wolf must be partway: strictly between x 1 and x 6, not yet at the
        // owner at 6.5.
        host.tick(40);
        assertTrue(wolf.m_20185_() > 1 && wolf.m_20185_() < 6, "on its way: " + wolf.m_20182_());
        host.tick(40);
        assertTrue(wolf.m_20280_(owner[0]) <= 4, wolf.m_20182_().toString());

        // x 25.5 is still inside the floor, which reaches x 30, so there is ground to teleport
        // onto within one tick.
        owner[0].m_6021_(25.5, 64, 0.5);
        host.tick();
        assertTrue(Math.abs(wolf.m_20185_() - 25.5) <= 3 && wolf.m_20186_() == 64, wolf.m_20182_().toString());
    }

    /**
     * Sets stone at y 63 across x -5..30 and z -5..5, a 36 by 11 patch that covers every owner
     * position these tests use.
     */
    private static void floor(Host host) {
        for (int x = -5; x <= 30; x++) for (int z = -5; z <= 5; z++)
            host.overworld().setBlockState(new BlockPos(x, 63, z), Vanilla.STONE.m_49966_());
    }
}
