/*
 * cases() builds one shared list of index, condition JSON, state setter and expected result. boot
 * writes one race file per entry and boots a single world for all of them. Each parameterized run
 * resets time and weather, moves the spawn to its own column and joins a player with that entry's
 * race. It then applies the state, ticks once and reads armor. JUnit calls cases() both from boot
 * and as the method source, so the list is filled only once; this keeps each index matched to the
 * race file written for it.
 */
package com.pririnex.tribemod.condition;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.pririnex.tribemod.TestWorld;

import java.nio.file.Path;
import java.util.function.BiConsumer;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;
import standin.Host;
import standin.Vanilla;

/** Each case's condition (or list of conditions) gates armor +4 of its own race, held by its own player at its own spot; state set before the first tick. */
class ConditionTest {
    @TempDir
    static Path dir;
    /**
     * The one world shared by every case.
     */
    static Host host;

    interface State extends BiConsumer<Level, ServerPlayer> {}

    static final List<Arguments> CASES = new ArrayList<>();

    /**
     * Adds a case with the next index. The condition text closes the type string itself and may
     * add more fields, for example weather','weather':'rain' becomes
     * {'type':'tribemod:weather','weather':'rain'}.
     */
    static void c(String condition, State state, boolean holds) {
        CASES.add(Arguments.of(CASES.size(), "{'type':'tribemod:" + condition + "}", state, holds));
    }

    /** Holds in that state, fails in the untouched world (day, clear, plains, light 15, air, no flags). */
    static void both(String condition, State state) {
        c(condition, state, true);
        c(condition, (l, p) -> {}, false);
    }

    static List<Arguments> cases() {
        // Later calls return the filled list as it is, so the indices stay in step with the files
        // boot wrote.
        if (!CASES.isEmpty()) return CASES;
        State none = (l, p) -> {}, night = (l, p) -> l.setDayTime(13000), rain = (l, p) -> l.setRaining(true),
                thunder = (l, p) -> l.setThundering(true);
        // A suffix for and or or: it closes the type string and adds a night and a rain
        // sub-condition.
        String nightRain = "','conditions':[{'type':'tribemod:time_of_day','time':'night'},{'type':'tribemod:weather','weather':'rain'}]";
        c("exposed_to_sun'", none, true);
        c("exposed_to_sun'", night, false);
        // Cuts sky access at a block built from the player's coordinates, so exposure fails even
        // by day.
        c("exposed_to_sun'", (l, p) -> l.setSky(BlockPos.m_274561_(p.m_20185_(), p.m_20188_(), p.m_20189_()), false), false);
        both("health_percentage','operator':'<=','percentage':0.5", (l, p) -> p.m_21153_(10));
        both("in_biome','biome':'minecraft:desert'", (l, p) -> l.setBiome(p.m_20183_(), Vanilla.biome("desert")));
        c("in_biome','tag':'minecraft:is_forest'", (l, p) -> l.setBiome(p.m_20183_(), Vanilla.biome("forest")), true);
        both("in_dimension','dimension':'minecraft:the_nether'", (l, p) -> p.m_8999_(p.m_20194_().m_129880_(Level.f_46429_), 0, 64, 0, 0, 0));
        both("time_of_day','time':'night'", night);
        // 3 * 24000 + 19000 is time 19000 on the fourth day, so midnight must hold on later days
        // too; plain night at 13000 is not midnight.
        c("time_of_day','time':'midnight'", (l, p) -> l.setDayTime(3 * 24000 + 19000), true);
        c("time_of_day','time':'midnight'", night, false);
        both("weather','weather':'rain'", rain);
        // Thunder on its own, with rain left off by the reset, does not pass the rain condition
        // but does pass thunder.
        c("weather','weather':'rain'", thunder, false);
        c("weather','weather':'thunder'", thunder, true);
        c("weather','weather':'clear'", rain, false);
        both("light_level','operator':'<=','value':7", (l, p) -> l.setLight(p.m_20183_(), 3));
        both("in_block','block':'minecraft:water'", (l, p) -> l.setBlockState(p.m_20183_(), Vanilla.WATER.m_49966_()));
        c("in_block','block_tag':'minecraft:dirt'", (l, p) -> l.setBlockState(p.m_20183_(), Vanilla.GRASS_BLOCK.m_49966_()), true);
        both("entity_state','state':'sneaking'", (l, p) -> p.m_20124_(Pose.CROUCHING));
        c("entity_state','state':'sprinting'", (l, p) -> p.m_6858_(true), true);
        c("entity_state','state':'swimming'", (l, p) -> p.m_20282_(true), true);
        c("entity_state','state':'gliding'", (l, p) -> p.setFallFlying(true), true);
        c("entity_state','state':'on_ground'", (l, p) -> p.m_6853_(true), true);
        // Standing on the ground fails in_air.
        c("entity_state','state':'in_air'", (l, p) -> p.m_6853_(true), false);
        // Downward motion counts as falling, and the upward motion in the next case does not.
        c("entity_state','state':'falling'", (l, p) -> p.m_20256_(new Vec3(0, -0.5, 0)), true);
        c("entity_state','state':'falling'", (l, p) -> p.m_20256_(new Vec3(0, 0.5, 0)), false);
        both("food_level','operator':'<','value':6", (l, p) -> p.m_36324_().m_38705_(3));
        both("has_effect','effect':'minecraft:poison'", (l, p) -> p.m_7292_(new MobEffectInstance(Vanilla.POISON, 100, 0)));
        both("equipment','slot':'head','item':'minecraft:iron_helmet'", (l, p) -> p.m_8061_(EquipmentSlot.HEAD, new ItemStack(Vanilla.IRON_HELMET)));
        c("equipment','slot':'mainhand','item_tag':'minecraft:swords'", (l, p) -> p.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Vanilla.DIAMOND_SWORD)), true);
        // invert turns a failing rain check in clear weather into a pass, and a passing one in
        // rain into a fail.
        c("weather','weather':'rain','invert':true", none, true);
        c("weather','weather':'rain','invert':true", rain, false);
        // night.andThen(rain) returns a plain BiConsumer, so ::accept turns it back into a State.
        c("and" + nightRain, night.andThen(rain)::accept, true);
        c("and" + nightRain, night, false);
        both("or" + nightRain, rain);
        // An empty and list holds, and an empty or list fails.
        c("and','conditions':[]", none, true);
        c("or','conditions':[]", none, false);
        // A sub-condition's own invert flag applies.
        String notRain = "','conditions':[{'type':'tribemod:weather','weather':'rain','invert':true}]";
        c("and" + notRain, none, true);
        c("or" + notRain, none, true);
        // An unknown condition type is left out: the known one beside it decides (in and, or, and the ability's own list).
        String unknownRain = "[{'type':'tribemod:no_such'},{'type':'tribemod:weather','weather':'rain'}]";
        both("and','conditions':" + unknownRain, rain);
        both("or','conditions':" + unknownRain, rain);
        // These two cases pass the list itself as the ability's conditions. boot sees the leading
        // [ and writes the key as conditions instead of condition.
        CASES.add(Arguments.of(CASES.size(), unknownRain, rain, true));
        CASES.add(Arguments.of(CASES.size(), unknownRain, none, false));
        return CASES;
    }

    @BeforeAll
    static void boot() {
        // Writes race c<index> for each case, then turns every single quote into a double quote;
        // this works because no value in the cases contains a quote.
        for (Arguments a : cases()) TestWorld.write(dir, "tribemod/races/c" + a.get()[0] + ".json", ("{'name':'C','targets':"
                + "['player'],'abilities':[{'type':'tribemod:attribute_modifier','name':'a','attribute':'minecraft:generic.armor',"
                + "'value':4,'condition" + (a.get()[1].toString().startsWith("[") ? "s':" : "':") + a.get()[1] + "}]}").replace('\'', '"'));
        // Boots only after every file is written, so each case's race is loaded.
        host = TestWorld.boot(dir);
    }

    @ParameterizedTest
    @MethodSource("cases")
    void conditionGatesPassiveAbility(int i, String condition, State state, boolean holds) {
        Level level = host.overworld();
        // Resets time and weather on the shared overworld so night, rain or thunder from one case
        // does not carry into the next.
        level.setDayTime(0);
        level.setThundering(false);
        level.setRaining(false);
        // Columns 16 blocks apart along x keep one case's block, biome and light edits away from
        // the next player.
        host.spawnPos = new BlockPos(16 * i, 64, 0);
        // The existing comment explains this reload; without it the new join would send empty race
        // data.
        host.reloadDataPacks(); // the last join's race sync emptied the raw race files a join sends
        ServerPlayer player = TestWorld.playerWithRace(host, "Cond" + i, "tribemod:c" + i);
        state.accept(level, player);
        host.tick();
        // Armor is 4 only while the gated modifier is on, and the condition text labels any
        // failure.
        assertEquals(holds ? 4 : 0, player.m_21133_(Vanilla.ARMOR), condition);
    }
}
