// Stand-in for Minecraft's DamageSource: the real one cannot be had here; only what this project calls.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

import javax.annotation.Nullable;

public class DamageSource {
    private final Holder<DamageType> type;
    @Nullable private final Entity causingEntity;

    public DamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.type = type;
        this.causingEntity = causingEntity;
    }

    public DamageSource(Holder<DamageType> type) { this(type, null, null); }

    /** getEntity: the causing entity (attacker, or a projectile's owner) */
    @Nullable public Entity m_7639_() { return causingEntity; }

    /** typeHolder */
    public Holder<DamageType> m_269150_() { return type; }

    /** type */
    public DamageType m_269415_() { return type.m_203334_(); }

    /** getMsgId */
    public String m_19385_() { return m_269415_().f_268677_(); }

    /** is(tag) */
    public boolean m_269533_(TagKey<DamageType> tag) { return type.m_203656_(tag); }

    @Override public String toString() { return "DamageSource (" + m_19385_() + ")"; }
}
