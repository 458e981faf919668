/*
 * Makes mobs tagged with a player's UUID fight for that player and drop finished fights. Both
 * handlers select Mobs returned by m_6443_ inside the player's m_20191_ box widened with
 * m_82400_(32.0), keeping only those whose persistent data has an owner_uuid equal to the player's
 * m_20148_. When a Mob from the source's m_7639_ attacks the player, each summon gets that
 * attacker through m_6710_. The update handler then clears m_6710_ on summons whose m_5448_ is
 * null or reports m_21224_.
 */
package com.pririnex.tribemod.event;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "tribemod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SummonDefenderEvents {

    @SubscribeEvent
    public static void protectOwner(LivingAttackEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!(event.getSource().m_7639_() instanceof Mob attacker)) return;

        List<Mob> summons = player.m_9236_().m_6443_(Mob.class, player.m_20191_().m_82400_(32.0), mob -> {
            // Mobs without the owner_uuid key are rejected before m_128342_ reads it.
            if (!mob.getPersistentData().m_128441_("owner_uuid")) return false;
            UUID owner = mob.getPersistentData().m_128342_("owner_uuid");
            return owner.equals(player.m_20148_());
        });

        for (Mob summon : summons) {
            // Only summons whose m_5448_ is still null are given the attacker, so a summon already
            // busy keeps its current value.
            if (summon.m_5448_() == null && !attacker.m_21224_()) {
                summon.m_6710_(attacker);
            }
            // This runs after the assignment above, so when the attacker reports m_21224_ every
            // summon is cleared, including one whose m_5448_ was something else.
            if (attacker.m_21224_()) {
                summon.m_6710_(null);
            }
        }
    }

    @SubscribeEvent
    public static void summonsUpdate(LivingEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        List<Mob> summons = player.m_9236_().m_6443_(Mob.class, player.m_20191_().m_82400_(32.0), mob -> {
            if (!mob.getPersistentData().m_128441_("owner_uuid")) return false;
            UUID owner = mob.getPersistentData().m_128342_("owner_uuid");
            return owner.equals(player.m_20148_());
        });

        for (Mob summon : summons) {
            // A null m_5448_ is also cleared again; only summons holding a value whose m_21224_ is
            // false are left alone.
            if (summon.m_5448_() == null || summon.m_5448_().m_21224_()) {
                try {
                    summon.m_6710_(null);
                } catch (Exception e) {
                    System.out.println(e);
                }
            }
        }
    }
}
