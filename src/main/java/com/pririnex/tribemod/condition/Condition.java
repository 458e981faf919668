/*
 * Base class for conditions, holding an invert flag that computeTest and computeTestCombat apply
 * on top of the subclass's test and testCombat.
 */
package com.pririnex.tribemod.condition;

import javax.annotation.Nullable;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public abstract class Condition implements ICondition {

    private boolean invert = false;

    //true -> false | false -> true
    @Override
    public void invert() {
        // Each call flips the flag, so calling it twice restores the original result.
        this.invert = !this.invert;
    }

    @Override
    public boolean isInvert() {
        return invert;
    }
    
    /**
     * Final, so every caller that goes through this method gets inversion applied; a direct call
     * to test skips it.
     */
    public final boolean computeTest(LivingEntity entity) {
        return isInvert() ? !test(entity) : test(entity);
    }
    
    public final boolean computeTestCombat(LivingEntity self, @Nullable LivingEntity target, @Nullable LivingEntity attacker, @Nullable DamageSource source) {
        return isInvert() ? !testCombat(self, target, attacker, source) : testCombat(self, target, attacker, source);
    }
}
