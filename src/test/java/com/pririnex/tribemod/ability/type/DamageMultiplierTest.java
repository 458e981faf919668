/*
 * Checks the damage_multiplier ability. Each test writes races into the data pack, gives a player
 * a race, and measures health lost from one fall, fire, arrow, magic or mob hit. Because hurtBy
 * reads health before and after a single damage call, each expected value is the amount after all
 * multipliers. The cases cover in, out and all modes, damage type ids and tags, and attacker or
 * target race conditions. They also cover or/and wrappers, damage type flags, inverted weather,
 * stacking of several multipliers, and cancelling a hit with zero.
 */
package com.pririnex.tribemod.ability.type;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.pririnex.tribemod.TestWorld;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import standin.Host;
import standin.VanillaEntities;

class DamageMultiplierTest {
    @TempDir
    Path dir;

    private static String race(String ability) {
        // The result is a player-targeted race whose one damage_multiplier ability is named m,
        // with the given fields spliced in after the name.
        return "{\"name\": \"R\", \"targets\": [\"player\"], \"abilities\": [{\"type\": \"tribemod:damage_multiplier\", \"name\": \"m\", "
                + ability + "}]}";
    }

    private static float hurtBy(LivingEntity victim, Runnable damage) {
        float before = victim.m_21223_();
        damage.run();
        // Loss is the health drop, so a hit that changes nothing counts as 0.
        return before - victim.m_21223_();
    }

    @Test
    void incomingFallDamageIsHalvedButMobHitIsNot() {
        Host host = TestWorld.boot(dir, "tribemod/races/feather.json",
                race("\"mode\": \"in\", \"damage_types\": [\"fall\"], \"multiplier\": 0.5"));
        ServerPlayer player = TestWorld.playerWithRace(host, "DmFeather", "tribemod:feather");
        PathfinderMob zombie = host.spawn(VanillaEntities.ZOMBIE, host.overworld(), 2, 64, 0);

        // A fall of 10 through 0.5 leaves 5; the zombie hit is not a fall, so the full 10 lands.
        assertEquals(5f, hurtBy(player, () -> host.hurt(player, host.damageSources().m_268989_(), 10)));
        assertEquals(10f, hurtBy(player, () -> host.attack(zombie, player, 10)));
    }

    /** Every matching multiplier scales the amount the ones before it left: the victim's own, and the attacker's out with the victim's in. */
    @Test
    void multipliersOfBothSidesAndOfOneRaceMultiply() {
        // The format arguments are the name suffix, the mode, one damage type and the multiplier.
        String m = "{\"type\": \"tribemod:damage_multiplier\", \"name\": \"m%s\", \"mode\": \"%s\", \"damage_types\": [\"%s\"], \"multiplier\": %s}";
        Host host = TestWorld.boot(dir, "tribemod/races/tough.json", "{\"name\": \"Tough\", \"targets\": [\"player\"], \"abilities\": ["
                        + String.format(m, 1, "in", "fall", 0.5) + ", " + String.format(m, 2, "in", "minecraft:is_fire", 0.5) + ", "
                        + String.format(m, 3, "in", "mob", 0.75) + "]}",
                "tribemod/races/brute.json", "{\"name\": \"Brute\", \"targets\": [\"minecraft:zombie\"], \"abilities\": ["
                        + String.format(m, 4, "out", "mob", 2) + "]}");
        ServerPlayer player = TestWorld.playerWithRace(host, "DmTough", "tribemod:tough");
        PathfinderMob zombie = host.spawn(VanillaEntities.ZOMBIE, host.overworld(), 2, 64, 0);

        // A fall of 8 × 0.5 gives 4, and fire of 8 × 0.5 through the is_fire tag gives 4. The
        // zombie hit takes the brute's out 2 and the tough player's in 0.75: 8 × 2 × 0.75 = 12.
        assertEquals(4f, hurtBy(player, () -> host.hurt(player, host.damageSources().m_268989_(), 8)));
        assertEquals(4f, hurtBy(player, () -> host.hurt(player, host.damageSources().m_269233_(), 8)));
        assertEquals(12f, hurtBy(player, () -> host.attack(zombie, player, 8)));
    }

    @Test
    void zeroIncomingMultiplierCancelsTheAttack() {
        Host host = TestWorld.boot(dir, "tribemod/races/stone.json",
                race("\"mode\": \"all\", \"damage_types\": [\"fall\"], \"multiplier\": 0"));
        ServerPlayer player = TestWorld.playerWithRace(host, "DmStone", "tribemod:stone");
        HurtCounter counter = new HurtCounter();
        MinecraftForge.EVENT_BUS.register(counter);
        try {
            // A zero multiplier makes hurt report false, health stays 20, and no LivingHurtEvent
            // reaches the counter, so the hit stops before that event.
            assertFalse(host.hurt(player, host.damageSources().m_268989_(), 10));
        } finally {
            // Unregistering in finally keeps the counter off the shared event bus for later tests,
            // even when the assertion fails.
            MinecraftForge.EVENT_BUS.unregister(counter);
        }
        assertEquals(20f, player.m_21223_());
        assertEquals(List.of(), counter.hurt);
    }

    public static class HurtCounter {
        final List<LivingEntity> hurt = new ArrayList<>();

        @SubscribeEvent
        public void onHurt(LivingHurtEvent event) { hurt.add(event.getEntity()); }
    }

    /**
     * The static count gives each parameterized run its own player name, DmP1, DmP2 and so on.
     */
    private static int players;

    /** The race holder P takes 10 (fall, fire, from a ghoul zombie or a cow) or deals 10 (to the zombie or the cow). */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
            "'\"mode\": \"out\", \"damage_types\": [\"player\"], \"multiplier\": 1.5' | hitZombie | 15",
            "'\"mode\": \"out\", \"damage_types\": [\"fall\"], \"multiplier\": 0' | fall | 10",
            "'\"damage_types\": [\"minecraft:is_fire\"], \"multiplier\": 0.5' | fire | 5",
            "'\"damage_types\": [\"minecraft:is_fire\"], \"multiplier\": 0.5' | fall | 10",
            "'\"conditions\": [{\"type\": \"tribemod:attacker_race\", \"race\": \"tribemod:ghoul\"}], \"multiplier\": 0.5' | zombie | 5",
            "'\"conditions\": [{\"type\": \"tribemod:attacker_race\", \"race\": \"tribemod:ghoul\"}], \"multiplier\": 0.5' | cow | 10",
            "'\"mode\": \"out\", \"conditions\": [{\"type\": \"tribemod:target_race\", \"race\": \"tribemod:ghoul\"}], \"multiplier\": 1.5' | hitZombie | 15",
            "'\"mode\": \"out\", \"conditions\": [{\"type\": \"tribemod:target_race\", \"race\": \"tribemod:ghoul\"}], \"multiplier\": 1.5' | hitCow | 10",
            "'\"mode\": \"out\", \"conditions\": [{\"type\": \"tribemod:or\", \"conditions\": [{\"type\": \"tribemod:target_race\", \"race\": \"tribemod:ghoul\"}]}], \"multiplier\": 1.5' | hitZombie | 15",
            "'\"mode\": \"out\", \"conditions\": [{\"type\": \"tribemod:and\", \"conditions\": [{\"type\": \"tribemod:target_race\", \"race\": \"tribemod:ghoul\"}]}], \"multiplier\": 1.5' | hitZombie | 15",
            "'\"condition\": {\"type\": \"tribemod:damage_type\", \"id\": \"inFire\", \"is_fire\": true}, \"multiplier\": 0.5' | fire | 5",
            "'\"condition\": {\"type\": \"tribemod:damage_type\", \"is_projectile\": true}, \"multiplier\": 0.5' | fire | 10",
            "'\"condition\": {\"type\": \"tribemod:damage_type\", \"is_projectile\": true}, \"multiplier\": 0.5' | arrow | 5",
            "'\"condition\": {\"type\": \"tribemod:damage_type\", \"is_magic\": true}, \"multiplier\": 0.5' | magic | 5",
            "'\"condition\": {\"type\": \"tribemod:weather\", \"weather\": \"rain\", \"invert\": true}, \"multiplier\": 0.5' | fall | 5",
            "'\"condition\": {\"type\": \"tribemod:weather\", \"weather\": \"rain\", \"invert\": true}, \"multiplier\": 0.5' | rainFall | 10",
    })
    void multiplierAppliesByModeTypeTagAndCombatCondition(String ability, String event, float expected) {
        // Every run also writes a Ghoul race held by zombies, so only the zombie matches
        // attacker_race or target_race ghoul. It adds minecraft:magic to the bypasses_enchantments
        // tag for the magic row.
        Host host = TestWorld.boot(dir, "tribemod/races/r.json", race(ability),
                "tribemod/races/ghoul.json", "{\"name\": \"Ghoul\", \"targets\": [\"minecraft:zombie\"]}",
                "minecraft/tags/damage_type/bypasses_enchantments.json", "{\"values\": [\"minecraft:magic\"]}");
        ServerPlayer p = TestWorld.playerWithRace(host, "DmP" + ++players, "tribemod:r");
        PathfinderMob zombie = host.spawn(VanillaEntities.ZOMBIE, host.overworld(), 2, 64, 0);
        PathfinderMob cow = host.spawn(VanillaEntities.COW, host.overworld(), -2, 64, 0);
        // Rain is switched on only for rainFall; with weather rain inverted, the multiplier halves
        // a fall in clear weather (5) and not in rain (10).
        if (event.equals("rainFall")) host.overworld().setRaining(true);
        // Every row deals 10. An out multiplier of 1.5 on the player's hit on the zombie gives 15,
        // while an out multiplier on fall leaves an incoming fall at 10.
        float lost = switch (event) {
            case "fall", "rainFall" -> hurtBy(p, () -> host.hurt(p, host.damageSources().m_268989_(), 10));
            case "fire" -> hurtBy(p, () -> host.hurt(p, host.damageSources().m_269233_(), 10));
            // The zombie is both projectile and owner of this arrow source; only the is_projectile
            // row expects it halved.
            case "arrow" -> hurtBy(p, () -> host.hurt(p, host.damageSources().arrow(zombie, zombie), 10));
            case "magic" -> hurtBy(p, () -> host.hurt(p, host.damageSources().m_269425_(), 10));
            case "zombie" -> hurtBy(p, () -> host.attack(zombie, p, 10));
            case "cow" -> hurtBy(p, () -> host.attack(cow, p, 10));
            case "hitZombie" -> hurtBy(zombie, () -> host.attack(p, zombie, 10));
            // Any other event name, here hitCow, is the player hitting the cow, where the ghoul
            // target condition fails and 10 lands.
            default -> hurtBy(cow, () -> host.attack(p, cow, 10));
        };
        assertEquals(expected, lost);
    }
}
