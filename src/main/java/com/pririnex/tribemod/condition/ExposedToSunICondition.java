/*
 * Passes when the level reports m_46461_ and the sky is visible from the block at the entity's eye
 * height.
 */
package com.pririnex.tribemod.condition;

import com.google.gson.JsonObject;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;

public class ExposedToSunICondition extends Condition {
    @Override
    public boolean test(LivingEntity entity) {
        if (entity.m_9236_().m_5776_()) return false; // Only evaluated on the server
        
        // The eye position is built from m_20185_, m_20188_ and m_20189_, so a block overhead at
        // head height stops a match even if the feet are uncovered.
        boolean isDay = entity.m_9236_().m_46461_();
        BlockPos eyePos = BlockPos.m_274561_(
            entity.m_20185_(), 
            entity.m_20188_(), 
            entity.m_20189_()
        );
        
        boolean canSeeSky = entity.m_9236_().m_45527_(eyePos);
        return isDay && canSeeSky;
    }

    public static ExposedToSunICondition fromJson(JsonObject json) {
        // Takes no options, so the JSON content is ignored.
        return new ExposedToSunICondition();
    }
}
