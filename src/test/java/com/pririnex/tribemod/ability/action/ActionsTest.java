/*
 * Checks each ability action type in isolation. Every case boots a world whose race has a single
 * slot-1 keybind ability holding only that action. It connects a fresh player with that race,
 * clears that player's system messages, and hands the check a Runnable that presses the slot key.
 * A check may prepare the world before pressing, then asserts what remains: velocity, particles,
 * sounds, effects, health, entities, position, explosions or chat text.
 */
package com.pririnex.tribemod.ability.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pririnex.tribemod.TestWorld;
import com.pririnex.tribemod.ability.type.KeybindAbilityTest;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;
import standin.ClientHost;
import standin.Host;
import standin.Vanilla;
import standin.VanillaEntities;

/** Each action, alone in a slot-1 keybind ability, run by a key press; what it leaves behind. */
class ActionsTest {
    @TempDir
    Path dir;

    /** Set-up, then press.run() (the slot 1 key), then checks. The player stands at (0.5, 64, 0.5) looking south (+z). */
    interface Case { void run(Host h, ServerPlayer p, Runnable press); }

    /**
     * The action string is spliced into the ability JSON by KeybindAbilityTest.boot, which turns
     * its single quotes into double quotes.
     */
    static Arguments a(String name, String action, Case check) { return Arguments.of(name, action, check); }

    static Stream<Arguments> actions() {
        return Stream.of(
            a("Velocity", "'type': 'velocity', 'direction': 'forward', 'speed': 2, 'y_boost': 0.5", (h, p, press) -> {
                p.m_146926_(-30);
                press.run();
                // Forward speed 2 lands wholly on z because the player faces +z, and y_boost 0.5
                // becomes the y component.
                assertVec(new Vec3(0, 0.5, 2), p.m_20184_());
                assertTrue(p.f_19864_);
            }),
            a("Particles", "'type': 'particle_line', 'count': 4, 'length': 2", (h, p, press) -> {
                press.run();
                List<ServerLevel.Particles> sent = h.overworld().particles;
                assertEquals(4, sent.size());
                // The expected fourth point, at z 2, is 1.5 ahead of the player's z 0.5, which
                // fits four points spaced 0.5 apart over length 2; it sits one block above the
                // feet.
                assertVec(new Vec3(0.5, 65, 2), new Vec3(sent.get(3).x(), sent.get(3).y(), sent.get(3).z()));
            }),
            a("Sound", "'type': 'sound', 'sound': 'minecraft:entity.generic.explode', 'pitch': 0.5", (h, p, press) -> {
                press.run();
                Level.Sound sound = h.overworld().sounds.get(0);
                assertEquals(List.of(Vanilla.GENERIC_EXPLODE, p.m_20183_(), 0.5f), List.of(sound.sound(), sound.pos(), sound.pitch()));
            }),
            a("ClearHarmful", "'type': 'clear_effects'", (h, p, press) -> {
                p.m_7292_(new MobEffectInstance(Vanilla.SPEED, 200, 0));
                p.m_7292_(new MobEffectInstance(Vanilla.POISON, 200, 0));
                press.run();
                assertTrue(p.m_21023_(Vanilla.SPEED));
                // clear_effects removes only the harmful effect: poison goes and speed stays.
                assertFalse(p.m_21023_(Vanilla.POISON));
            }),
            a("AreaDamage", "'type': 'area_damage', 'radius': 3, 'damage': 5", (h, p, press) -> {
                PathfinderMob near = zombie(h, 2), far = zombie(h, 10);
                float full = near.m_21223_();
                press.run();
                // Only the zombie 2 blocks away is inside radius 3 and loses exactly 5; the one at
                // 10 keeps full health, and the player keeps 20, so the caster is not hit.
                assertEquals(List.of(full - 5, full, 20f), List.of(near.m_21223_(), far.m_21223_(), p.m_21223_()));
            }),
            a("Arrow", "'type': 'shoot_projectile', 'entity': 'minecraft:arrow', 'velocity': 2, 'inaccuracy': 0", (h, p, press) -> {
                press.run();
                Arrow arrow = (Arrow) of(h, VanillaEntities.ARROW).get(0);
                assertSame(p, arrow.m_19749_());
                assertVec(new Vec3(0, 0, 2), arrow.m_20184_());
                // With inaccuracy 0 the arrow moves exactly 2 along +z, and it starts at the
                // player's eye offset above y 64.
                assertEquals(64 + p.m_20192_(), arrow.m_20186_(), 1e-5);
            }),
            a("NotProjectile", "'type': 'shoot_projectile', 'entity': 'minecraft:zombie'", (h, p, press) -> {
                press.run();
                // An entity that is not a projectile is still created, placed one block ahead and
                // 1.5 above the feet.
                assertVec(new Vec3(0.5, 65.5, 1.5), of(h, VanillaEntities.ZOMBIE).get(0).m_20182_());
            }),
            a("NotCreatable", "'type': 'shoot_projectile', 'entity': 'minecraft:player'", (h, p, press) -> {
                int entities = h.overworld().entities().size();
                press.run();
                // A type the action cannot create leaves the entity count unchanged instead of
                // failing the press.
                assertEquals(entities, h.overworld().entities().size());
            }),
            a("Teleport", "'type': 'teleport', 'distance': 5", (h, p, press) -> {
                press.run();
                // Distance 5 along +z takes the player from z 0.5 to 5.5 at the same y.
                assertVec(new Vec3(0.5, 64, 5.5), p.m_20182_());
            }),
            a("TeleportBlocked", "'type': 'teleport', 'distance': 5", (h, p, press) -> {
                h.overworld().setBlockState(new BlockPos(0, 65, 5), Vanilla.STONE.m_49966_());
                press.run();
                // Stone at (0, 65, 5) fills the upper block of the destination, so the teleport is
                // refused and the player stays at the start.
                assertVec(new Vec3(0.5, 64, 0.5), p.m_20182_());
            }),
            a("Launch", "'type': 'launch_target', 'radius': 4, 'y_boost': 1.2", (h, p, press) -> {
                PathfinderMob near = zombie(h, 2);
                press.run();
                assertVec(new Vec3(0, 1.2, 0), near.m_20184_());
                assertTrue(near.f_19864_);
                // The zombie within radius 4 gets exactly y_boost upward with no horizontal push,
                // while the caster's own vertical speed stays 0.
                assertEquals(0, p.m_20184_().f_82480_);
            }),
            a("Spawn", "'type': 'spawn_entity', 'entity': 'minecraft:zombie', 'count': 3, 'team_to_player': true", (h, p, press) -> {
                PathfinderMob attacker = h.spawn(VanillaEntities.COW, h.overworld(), 20, 64, 0);
                // The cow hits the player first so the check has an attacker to compare against:
                // each spawned zombie must be TRIGGERED, hold that cow, and share the player's
                // team.
                h.attack(attacker, p, 1);
                press.run();
                List<Entity> spawned = of(h, VanillaEntities.ZOMBIE);
                PlayerTeam team = h.server.m_129896_().m_83500_(p.m_6302_());
                assertNotNull(team);
                assertEquals(3, spawned.size());
                for (Entity e : spawned) {
                    Mob mob = (Mob) e;
                    assertEquals(MobSpawnType.TRIGGERED, mob.spawnType());
                    assertSame(attacker, mob.m_5448_());
                    assertSame(team, h.server.m_129896_().m_83500_(mob.m_20149_()));
                }
            }),
            a("Explosion", "'type': 'explosion', 'radius': 4, 'causes_fire': true, 'destroys_blocks': true", (h, p, press) -> {
                press.run();
                // The single recorded blast is at the player's position with radius 4, fire on,
                // and BLOCK interaction from destroys_blocks true.
                assertEquals(List.of(new Level.Blast(p, 0.5, 64, 0.5, 4, true, Level.ExplosionInteraction.BLOCK)), h.overworld().explosions);
            }),
            a("SayAsServer", "'type': 'execute_command', 'command': ' /say hi ', 'as_server': true", (h, p, press) -> {
                press.run();
                // The command's surrounding spaces and leading slash do not stop it, and as_server
                // makes the message come from [Server].
                assertEquals(List.of("[Server] hi"), texts(p));
            }),
            a("SayAsPlayer", "'type': 'execute_command', 'command': 'say hi'", (h, p, press) -> {
                // Permission level 2 lets the player run say itself, so the message carries the
                // player's name, Act plus the case name.
                p.permissionLevel = 2;
                press.run();
                assertEquals(List.of("[ActSayAsPlayer] hi"), texts(p));
            }));
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("actions")
    void actionLeavesItsResult(String name, String action, Case check) {
        // The temp directory is fresh for each parameterized run, so every case boots its own
        // world.
        Host host = KeybindAbilityTest.boot(dir, "'actions': [{" + action + "}]");
        ServerPlayer p = TestWorld.playerWithRace(host, "Act" + name, "tribemod:kb");
        // Messages from connecting and choosing the race are dropped so texts(p) sees only what
        // the action produced.
        p.systemMessages.clear();
        check.run(host, p, () -> ClientHost.pressKey("key.tribemod.slot1"));
    }

    private static void assertVec(Vec3 expected, Vec3 actual) {
        // Vectors are compared by the distance between them within 1e-6, not component by
        // component.
        assertEquals(0, expected.m_82554_(actual), 1e-6, () -> "expected " + expected + " but was " + actual);
    }

    private static PathfinderMob zombie(Host h, double z) {
        return h.spawn(VanillaEntities.ZOMBIE, h.overworld(), 0.5, 64, 0.5 + z);
    }

    private static List<Entity> of(Host h, Object type) {
        // Entity types are matched by identity against the given type object.
        return h.overworld().entities().stream().filter(e -> e.m_6095_() == type).toList();
    }

    private static List<String> texts(ServerPlayer p) {
        return p.systemMessages.stream().map(Component::getString).toList();
    }
}
