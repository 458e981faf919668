// Stand-in for Minecraft's Potion: the real one cannot be had here; only what this project calls.
package net.minecraft.world.item.alchemy;

import net.minecraft.world.effect.MobEffectInstance;

import java.util.List;

public class Potion {
    private final List<MobEffectInstance> effects;

    public Potion(MobEffectInstance... effects) { this.effects = List.of(effects); }

    /** getEffects */
    public List<MobEffectInstance> m_43488_() { return effects; }
}
