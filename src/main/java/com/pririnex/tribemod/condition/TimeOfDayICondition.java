/*
 * Classifies the level's time as day, night or midnight and compares it with a phase from JSON.
 * test first rejects levels whose type fails f_63858_. It then reduces the m_46468_ value modulo
 * 24000 and checks the phase's range.
 */
package com.pririnex.tribemod.condition;

import com.google.gson.JsonObject;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class TimeOfDayICondition extends Condition {

    private final TimePhase phase;

    public enum TimePhase {
        DAY, NIGHT, MIDNIGHT
    }

    public TimeOfDayICondition(TimePhase phase) {
        this.phase = phase;
    }

    @Override
    public boolean test(LivingEntity entity) {
        Level level = entity.m_9236_();
        if (level == null || !level.m_6042_().f_63858_()) return false;

        // For example, 43000 % 24000 is 19000, so NIGHT and MIDNIGHT both match and DAY does not.
        long time = level.m_46468_() % 24000L;

        return switch (phase) {
            case DAY -> time >= 0 && time < 12000;
            case NIGHT -> time >= 12000 && time < 24000;
            // MIDNIGHT covers 18000 through 20000 inclusive, a subrange of NIGHT.
            case MIDNIGHT -> time >= 18000 && time <= 20000;
        };
    }

    public static TimeOfDayICondition fromJson(JsonObject json) {
        String value = json.has("time") ? json.get("time").getAsString() : "day";
        // Matching ignores case, and any other value, including a missing "time", falls back to
        // DAY.
        TimePhase phase = switch (value.toLowerCase()) {
            case "night" -> TimePhase.NIGHT;
            case "midnight" -> TimePhase.MIDNIGHT;
            default -> TimePhase.DAY;
        };
        return new TimeOfDayICondition(phase);
    }
}
