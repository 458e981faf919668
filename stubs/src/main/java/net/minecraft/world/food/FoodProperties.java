// Stand-in for Minecraft's FoodProperties: the real one cannot be had here; only what this project calls.
package net.minecraft.world.food;

import com.mojang.datafixers.util.Pair;
import net.minecraft.world.effect.MobEffectInstance;

import java.util.List;

public class FoodProperties {
    private final int nutrition;
    private final float saturation;
    private final List<Pair<MobEffectInstance, Float>> effects;

    public FoodProperties(int nutrition, float saturation, boolean canAlwaysEat, List<Pair<MobEffectInstance, Float>> effects) {
        this.nutrition = nutrition;
        this.saturation = saturation;
        this.effects = List.copyOf(effects);
    }

    public FoodProperties(int nutrition, float saturation, List<Pair<MobEffectInstance, Float>> effects) {
        this(nutrition, saturation, false, effects);
    }

    /** getNutrition */
    public int m_38744_() { return nutrition; }
    /** getSaturationModifier */
    public float m_38745_() { return saturation; }
    /** getEffects: each effect with its chance */
    public List<Pair<MobEffectInstance, Float>> m_38749_() { return effects; }
}
