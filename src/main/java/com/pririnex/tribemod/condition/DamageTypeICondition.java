/*
 * Matches a combat DamageSource against an optional damage id and up to four damage-type tags.
 */
package com.pririnex.tribemod.condition;

import com.google.gson.JsonObject;

import javax.annotation.Nullable;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class DamageTypeICondition extends Condition {
    private final String damageId;
    private final boolean isBypassArmor;
    private final boolean isFire;
    private final boolean isMagic;
    private final boolean isProjectile;

    public DamageTypeICondition(String damageId, boolean isBypassArmor, boolean isFire, boolean isMagic, boolean isProjectile) {
        this.damageId = damageId;
        this.isBypassArmor = isBypassArmor;
        this.isFire = isFire;
        this.isMagic = isMagic;
        this.isProjectile = isProjectile;
    }

    @Override
    public boolean test(LivingEntity self) {
        // Without a damage source there is nothing to match, so the plain test never passes.
        return false;
    }

    @Override
    public boolean testCombat(LivingEntity self, @Nullable LivingEntity target, @Nullable LivingEntity attacker, @Nullable DamageSource source) {
        if (source == null) return false;

        // A null or empty id skips the id check, so only the tag flags constrain the match.
        if (damageId != null && !damageId.isEmpty()) {
            if (!source.m_269415_().f_268677_().equals(damageId)) return false;
        }

        // Each enabled flag requires the source to carry the matching DamageTypeTags tag; all
        // flags must hold together. With no id and no flags set, any non-null source passes, e.g.
        // {"is_fire": true} passes only for sources in that fire tag.
        if (isBypassArmor && !source.m_269533_(DamageTypeTags.f_268490_)) return false;
        if (isFire && !source.m_269533_(DamageTypeTags.f_268745_)) return false;
        if (isMagic && !source.m_269533_(DamageTypeTags.f_268413_)) return false;
        if (isProjectile && !source.m_269533_(DamageTypeTags.f_268524_)) return false;

        return true;
    }

    public static DamageTypeICondition fromJson(JsonObject json) {
        // The damage id (msgId) is read from "id". Missing flags default to false.
        String damageId = json.has("id") ? json.get("id").getAsString() : null;
        boolean bypassArmor = json.has("bypass_armor") && json.get("bypass_armor").getAsBoolean();
        boolean fire = json.has("is_fire") && json.get("is_fire").getAsBoolean();
        boolean magic = json.has("is_magic") && json.get("is_magic").getAsBoolean();
        boolean projectile = json.has("is_projectile") && json.get("is_projectile").getAsBoolean();
        return new DamageTypeICondition(damageId, bypassArmor, fire, magic, projectile);
    }
}
