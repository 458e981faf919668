/*
 * Enforces one race's diet when a living entity uses an item. When use starts, it cancels items
 * the diet forbids and messages players. When use finishes, it applies the item's bonus effects
 * and acts on the food's own effects that the race is immune to. fromJson builds the FoodContainer
 * from the race's top-level diet JSON. The constructor copies the container's item set and maps,
 * but the lists and sets inside those maps stay shared. The race is looked up in RaceManager on
 * each check, so its strictness is read at call time.
 */
package com.pririnex.tribemod.diet;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.datafixers.util.Pair;
import com.pririnex.tribemod.registry.NutritionManager;
import com.pririnex.tribemod.registry.RaceManager;
import com.pririnex.tribemod.util.DebugLog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class FoodHandler {

   private final ResourceLocation raceId;
   private final Set<Item> allowedFoods;
   private final Map<Item, List<FoodContainer.Bonus>> itemBonuses;
   private final Map<Item, Set<MobEffect>> itemImmunes;
   private final Map<Item, CompoundTag> nbtRules;
   private final FoodContainer container;

    public FoodHandler(ResourceLocation raceId, FoodContainer container) {
        this.raceId = raceId;

        this.container = container;

        this.allowedFoods = new HashSet<>(container.getItems());
        this.itemBonuses = new HashMap<>(container.getItemBonuses());
        this.itemImmunes = new HashMap<>(container.getItemImmunes());
        this.nbtRules = new HashMap<>(container.getNbtRules());
    }

    /**
     * Checks run in this order: a stack whose m_41614_ is false always passes, a non-strict race
     * with an empty food set allows everything, listed items pass, an NBT rule for the item
     * decides next, and anything else is refused. A strict race with an empty set therefore
     * refuses every such stack that has no NBT rule.
     */
    public boolean isFoodAllowed(ItemStack stack) {
        if(!stack.m_41614_()) {
            return true;
        }
        // Если список пуст и диета не строгая — разрешаем всё
        if (!RaceManager.getRace(raceId).hasStrictDiet() && allowedFoods.isEmpty()) {
            return true;
        }


        Item item = stack.m_41720_();
        if (allowedFoods.contains(item)) {
            return true;
        }

        // The rule is consulted only for items that are not listed, and a stack with no tag fails
        // it.
        CompoundTag requiredNbt = nbtRules.get(item);
        if (requiredNbt != null) {
            CompoundTag stackNbt = stack.m_41783_();
            if (stackNbt == null || !nbtMatches(requiredNbt, stackNbt)) {
                return false;
            }
            return true;
        }
        return false;
    }

    public void onItemUseStart(LivingEntity entity, LivingEntityUseItemEvent.Start event) {
        // The cancel is backed by a zero duration and a call to m_5810_ on the entity, and only
        // server players receive the message naming the race.
        if (!isFoodAllowed(event.getItem())) {
            event.setCanceled(true);
            event.setDuration(0);
            entity.m_5810_();
            if(entity instanceof ServerPlayer player) {
                player.m_213846_(Component.m_237113_("Эта еда не подходит для расы " + RaceManager.getRace(raceId).getName()));
            }
        }
    }

    /**
     * This is a subset test: each key in required must hold an equal value in actual, extra keys
     * in actual are ignored, and nested compounds are compared whole. For example, required
     * {Potion:"x"} matches {Potion:"x",Damage:0} but not {Potion:"y"}.
     */
    private boolean nbtMatches(CompoundTag required, CompoundTag actual) {
        for (String key : required.m_128431_()) {
            if (!Objects.equals(actual.m_128423_(key), required.m_128423_(key))) {
                return false;
            }
        }
        return true;
    }

    public void onItemUseFinish(LivingEntityUseItemEvent.Finish event) {
        LivingEntity entity = event.getEntity();
        ItemStack stack = event.getItem();

        // Allowance is checked again, so a refused stack gets no bonus or immunity handling.
        if (!stack.m_41614_() || !isFoodAllowed(stack))
            return;


        Item eatenItem = stack.m_41720_();
        FoodProperties foodProps = stack.m_41720_().getFoodProperties(stack, entity);
        List<FoodContainer.Bonus> bonusesForThisItem = itemBonuses.get(eatenItem);
        if (bonusesForThisItem != null && !bonusesForThisItem.isEmpty())
            for (FoodContainer.Bonus bonus : bonusesForThisItem) {
                // Each bonus becomes a fresh instance with ambient off, particle visibility taken
                // from its config and the icon shown.
                entity.m_7292_(new MobEffectInstance(bonus.effect, bonus.duration, bonus.amplifier, false, bonus.showParticles, true));
            }
        Set<MobEffect> immunesForThisItem = itemImmunes.get(eatenItem);
        if (immunesForThisItem != null && !immunesForThisItem.isEmpty()) {
            // For each effect instance in m_38749_ whose effect is in the immunity set, m_21195_
            // is called on the entity with that effect.
            for (Pair<MobEffectInstance, Float> effectChancePair : foodProps.m_38749_()) {
                if (immunesForThisItem.contains(effectChancePair.getFirst().m_19544_()))
                    entity.m_21195_(effectChancePair.getFirst().m_19544_());
            }
        }
    }

    /**
     * A null json gives an empty container, so a non-strict race then allows every food and a
     * strict one refuses them. Top-level bonuses and immunities go to every collected item,
     * including items from nested diets.
     */
    public static FoodHandler fromJson(ResourceLocation raceId, JsonObject topLevelJson) {

            FoodContainer baseContainer = new FoodContainer();


        if (topLevelJson == null)
            return new FoodHandler(raceId, baseContainer);

                // 1. Разворачиваем values
                if (topLevelJson.has("values")) {

                    for (var elem : topLevelJson.getAsJsonArray("values")) {


                        // As in flattenRecursive, an entry with NBT keeps only the id before
                        // the first brace, and a bad entry is logged and skipped.
                        ResourceLocation loc;
                        try {
                            loc = new ResourceLocation(elem.getAsString().split("\\{", 2)[0]);
                        } catch (Exception e) {
                            DebugLog.error(elem + " ", e);
                            continue;
                        }


                        if (NutritionManager.DIET_JSONS.containsKey(loc)) {

                            // flatten clears its cycle tracking on each call, so each top-level
                            // diet entry is walked independently.
                            baseContainer.merge(FoodContainer.flatten(loc));
                        } else {

                            Item item = ForgeRegistries.ITEMS.getValue(loc);
                            if (item != null) {
                                baseContainer.getItems().add(item);

                            }
                        }
                    }
                }

                // 2. Парсим бонусы и иммуны
                FoodContainer.parseBonusesForItems(topLevelJson, baseContainer, baseContainer.getItems());
                // Immunities come only from this top-level JSON, because flatten never reads them
                // from nested diets.
                FoodContainer.parseImmunesForItems(topLevelJson, baseContainer, baseContainer.getItems());

        return new FoodHandler(raceId, baseContainer);
    }
    /**
     * Maps each Bonus field for field into a BonusEffectConfig and keeps the list order.
     */
    private static List<BonusEffectConfig> convertBonuses(List<FoodContainer.Bonus> bonuses) {
        return bonuses.stream()
                .map(b -> new BonusEffectConfig(b.effect, b.duration, b.amplifier, b.showParticles))
                .collect(Collectors.toList());
    }

    /**
     * Returns the container passed to the constructor, not the copies this handler checks against.
     */
    public FoodContainer getContainer() {
        return container;
    }

}
