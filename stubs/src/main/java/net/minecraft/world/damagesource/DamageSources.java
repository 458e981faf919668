// Stand-in for Minecraft's DamageSources: the real one cannot be had here; only what this project calls.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import javax.annotation.Nullable;

/** Damage sources made from the registry's damage types. */
public class DamageSources {
    private final Registry<DamageType> types;

    public DamageSources(RegistryAccess access) { this.types = access.m_175515_(Registries.f_268580_); }

    /** Host: a source of damage type minecraft:<path>. */
    public DamageSource source(String path, @Nullable Entity direct, @Nullable Entity causing) {
        return new DamageSource(types.m_246971_(ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(path))), direct, causing);
    }

    public DamageSource source(String path) { return source(path, null, null); }

    /** generic */
    public DamageSource m_269264_() { return source("generic"); }
    /** fall */
    public DamageSource m_268989_() { return source("fall"); }
    /** inFire */
    public DamageSource m_269233_() { return source("in_fire"); }
    /** magic */
    public DamageSource m_269425_() { return source("magic"); }
    /** mobAttack */
    public DamageSource m_269333_(LivingEntity mob) { return source("mob_attack", mob, mob); }
    /** playerAttack */
    public DamageSource m_269075_(Player player) { return source("player_attack", player, player); }
    /** arrow: shot by that arrow, caused by its owner */
    public DamageSource arrow(Entity arrow, @Nullable Entity owner) { return source("arrow", arrow, owner); }
    /** indirectMagic */
    public DamageSource m_269104_(Entity direct, @Nullable Entity causing) { return source("indirect_magic", direct, causing); }
}
