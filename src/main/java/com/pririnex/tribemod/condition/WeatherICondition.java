/*
 * Matches the level's weather, taken from the m_46471_ and m_46470_ flags, against CLEAR, RAIN or
 * THUNDER parsed from JSON. test returns false before reading either flag for any level whose type
 * fails f_223549_.
 */
package com.pririnex.tribemod.condition;

import com.google.gson.JsonObject;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class WeatherICondition extends Condition {

    private final Weather weather;

    public enum Weather {
        CLEAR, RAIN, THUNDER
    }

    public WeatherICondition(Weather weather) {
        this.weather = weather;
    }

    @Override
    public boolean test(LivingEntity entity) {
        Level level = entity.m_9236_();

        if (level == null || !level.m_6042_().f_223549_()) return false;

        boolean raining = level.m_46471_();
        boolean thundering = level.m_46470_();

        // The three cases do not overlap: RAIN requires the second flag to be false, so only
        // THUNDER matches when it is set, and CLEAR needs both flags false.
        return switch (weather) {
            case CLEAR -> !raining && !thundering;
            case RAIN -> raining && !thundering;
            case THUNDER -> thundering;
        };
    }

    public static WeatherICondition fromJson(JsonObject json) {
        String value = json.has("weather") ? json.get("weather").getAsString() : "clear";
        // Matching ignores case, and "storm" is an alias for THUNDER; a missing or unknown value
        // becomes CLEAR.
        Weather w = switch (value.toLowerCase()) {
            case "rain" -> Weather.RAIN;
            case "thunder", "storm" ->Weather.THUNDER;
            default -> Weather.CLEAR;
        };
        return new WeatherICondition(w);
    }
}
