/*
 * Base type for abilities: it holds an id, an optional name and a list of conditions, and gives
 * every hook an empty default body so subclasses override only what they use. Factories build the
 * subclass first and then call loadConditions to fill the list from JSON. isActive combines the
 * conditions with AND, and the subclasses here check it inside tick or their own methods.
 * registerEvents and unregisterEvents put this instance on and off the Forge event bus, so they
 * belong in pairs.
 */
package com.pririnex.tribemod.ability.type;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pririnex.tribemod.condition.Condition;
import com.pririnex.tribemod.condition.ICondition;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraftforge.client.event.RenderBlockScreenEffectEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.PlayerXpEvent;

public abstract class Ability {

    private final ResourceLocation id;
    /**
     * Only loadConditions appends to this list; calling it twice appends the parsed conditions
     * twice, and getConditions hands out this same mutable list.
     */
    private final List<Condition> Conditions = new ArrayList<>();
    private String name;

    /**
     * A null name falls back to a string taken from the id, so this constructor never leaves name
     * null.
     */
    public Ability(ResourceLocation id, String name) {

        this.id = id;
        this.name = (name != null) ? name : id.m_135815_();
    }

    /**
     * This constructor leaves name null, so getName returns null for abilities built through it.
     */
    public Ability(ResourceLocation id) {

        this.id = id;
    }

    public String getName(){return name;}

    public List<Condition> getConditions(){return Conditions;}

    public ResourceLocation getId() { return id; }

    public void loadConditions(JsonObject json) {
        List<Condition> conds = new ArrayList<>();

        // 1. Try to load a single 'condition' object
        if (json.has("condition") && json.get("condition").isJsonObject()) {
            conds.add(ICondition.fromJson(json.get("condition").getAsJsonObject()));
        }

        // 2. Try to load an array of 'conditions' objects
        else if (json.has("conditions") && json.get("conditions").isJsonArray()) {
            JsonArray array = json.getAsJsonArray("conditions");
            for (JsonElement element : array) {
                // Each array entry must be a JSON object; getAsJsonObject fails on any other
                // element and stops loading.
                conds.add(ICondition.fromJson(element.getAsJsonObject()));
            }
        }

        // 3. NOTE: All base ability conditions must pass, so we use ALL logic.

        conds.removeIf(Objects::isNull);
        Conditions.addAll(conds);
    }

    //Called by the key (only for ACTIVE)
    public void onKeyPressed(Player player) {
        // override in active abilities
    }

    //Checks of whether the ability should be "active"
    public boolean isActive(LivingEntity entity) {
        // An empty list returns true, so an ability without conditions is always active; otherwise
        // the loop stops at the first failing condition, e.g. with three conditions and the second
        // false, the third is never tested.
        for (Condition condition : Conditions) {
            boolean test = condition.computeTest(entity);
            if (!test) return false; // AND-фильтр
        }
        return true;
    }

    public void forceRemoveEffects(LivingEntity entity){
        // override in active abilities
    }

    // Called when ability is chosen
    public void onChosen(Player player) {}

    //Called every tick (only for PASSIVE)
    public void onTick(Player player) {
        // override in passive abilities
    }

    //Called every tick (for EVERY ability type)
    public void tick(LivingEntity entity) {}

    //General Calls
    public void onRespawn(Player player, PlayerEvent.PlayerRespawnEvent e) {}
    public void onHurt(Player player, LivingHurtEvent e) {}
    public void onDamage(Player player, LivingDamageEvent e) {}
    public void onHeal(Player player, LivingHealEvent e) {}
    public void onProjectileHit(Player player, ProjectileImpactEvent e) {}
    public void onRightClickItem(Player player, PlayerInteractEvent.RightClickItem e) {}

    // Item use
    public void onItemUseStart(Player player, LivingEntityUseItemEvent.Start e) {}
    public void onItemUseFinish(Player player, LivingEntityUseItemEvent.Finish e) {}

    /**
     * Registering the instance itself means only handler methods declared on it receive events;
     * register once and unregister before dropping the ability, or it keeps receiving them.
     */
    public void registerEvents() {
        MinecraftForge.EVENT_BUS.register(this);
    }

    public void unregisterEvents() {
        MinecraftForge.EVENT_BUS.unregister(this);
    }

    // XP
    public void onXpPickup(Player player, PlayerXpEvent.PickupXp e) {}

    // Potion / Effects
    public void onEffectAdded(Player player, MobEffectEvent.Added e) {}
    public void onPotionSplash(Player player, ThrownPotion potionEntity, Potion potionType) {}

    // Client Rendering
    public void onRenderFog(ViewportEvent.RenderFog e, Player player) {}
    public void onRenderBlockOverlay(RenderBlockScreenEffectEvent e, Player player) {}
    public void onRenderGuiOverlay(RenderGuiOverlayEvent.Pre e, Player player) {}
}
