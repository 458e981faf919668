/*
 * Defines a Forge config spec with a "general" and a "start_screen" section, and mirrors its
 * values into plain static fields. The static block builds the spec once at class load. onLoad,
 * subscribed on the mod event bus, copies every value into the public fields each time a config
 * event fires. Until then those fields keep Java defaults: false, 0 and null.
 */
package com.pririnex.tribemod.util;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = "tribemod", bus = Mod.EventBusSubscriber.Bus.MOD)
public class RacesModConfig {
    /**
     * Used only in the static block; each push must be matched by a pop so that keys land in the
     * intended section.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec SPEC;

    private static final ForgeConfigSpec.BooleanValue ENABLE_DEBUG_LOGS;
    private static final ForgeConfigSpec.BooleanValue SHOW_RACE_EFFECT;

    // === НАСТРОЙКИ ДЛЯ СТАРТОВОГО ОКНА ВЫБОРА РАСОВ ===
    private static final ForgeConfigSpec.BooleanValue START_SCREEN_USE_TIER_FILTER;
    /**
     * Accepts -1 to 1000 with default 1; for example, 2 admits tiers 0, 1 and 2, and -1 lifts the
     * limit.
     */
    private static final ForgeConfigSpec.IntValue START_SCREEN_MAX_TIER;
    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> START_SCREEN_ALLOWED_RACES;

    // Значения, с которыми удобно работать в коде
    public static boolean enableDebugLogs;
    public static boolean showRaceEffect;

    public static boolean startScreenUseTierFilter;
    public static int startScreenMaxTier;
    /**
     * Null before the first load; afterwards an unmodifiable copy, so callers cannot change it.
     */
    public static List<String> startScreenAllowedRaces;

    static {
        BUILDER.comment("Глобальные настройки мода TribeMod").push("general");

        ENABLE_DEBUG_LOGS = BUILDER
                .comment("Включить вывод отладочной информации в консоль сервера.")
                .define("enable_debug_logs", true);

        SHOW_RACE_EFFECT = BUILDER
                .comment("Отображать расу в бафах")
                .define("show_race_effect", true);

        // Closes "general" so that the keys below go into "start_screen".
        BUILDER.pop();

        // Секция для стартового окна выбора расы
        BUILDER.comment("Настройки стартового окна выбора расы").push("start_screen");

        START_SCREEN_USE_TIER_FILTER = BUILDER
                .comment("Если true — показывать расы по tier (<= max_tier). Если false — использовать allowed_races.")
                .define("use_tier_filter", true);

        START_SCREEN_MAX_TIER = BUILDER
                .comment("Максимальный tier для стартового выбора (используется только если use_tier_filter=true). -1 = без ограничений.")
                .defineInRange("max_tier", 1, -1, 1000);

        START_SCREEN_ALLOWED_RACES = BUILDER
                .comment("Явный список рас для стартового выбора (используется только если use_tier_filter=false). Пример: [\"tribemod:human\",\"tribemod:demon\"]")
                .defineList("allowed_races", List.of(), o -> o instanceof String);

        BUILDER.pop();

        // Must run after both pops, since it captures everything defined so far.
        SPEC = BUILDER.build();
    }

    @SubscribeEvent
    public static void onLoad(final ModConfigEvent event) {
        enableDebugLogs           = ENABLE_DEBUG_LOGS.get();
        showRaceEffect            = SHOW_RACE_EFFECT.get();

        startScreenUseTierFilter  = START_SCREEN_USE_TIER_FILTER.get();
        startScreenMaxTier        = START_SCREEN_MAX_TIER.get();
        // List.copyOf gives an immutable snapshot, and it would throw on null elements, which the
        // validator keeps out.
        startScreenAllowedRaces   = List.copyOf(START_SCREEN_ALLOWED_RACES.get());
    }
}
