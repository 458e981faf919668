/*
 * Builds a key-triggered ability from JSON and runs it when its key is pressed. The constructor
 * reads a cooldown in seconds, conditions, resource costs, a list of actions and an optional
 * hotbar slot. A key press goes through onKeyPressed to activate, which first calls canUse to
 * check the cooldown, conditions and costs. If every check passes, activate records the use time,
 * spends each cost and then runs the actions for a server-side player. The per-entity last-use map
 * is the only state shared between canUse and activate.
 */
package com.pririnex.tribemod.ability.type;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pririnex.tribemod.ability.action.Action;
import com.pririnex.tribemod.ability.action.ResourceCost;
import com.pririnex.tribemod.util.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class KeybindAbility extends Ability {

    private final List<ResourceCost> costs;
    private final List<Action> actions;
    private KeyMapping keyMapping;
    private final int slotId;

    private final int cooldownTicks;
    /**
     * Game time of each entity's last use, by UUID; an entity with no entry is not blocked by the
     * cooldown. One entity's use does not restart the cooldown of another.
     */
    private final Map<UUID, Long> lastUseTicks = new HashMap<>();

    public KeybindAbility(ResourceLocation id, JsonObject json) {
        super(id);


        // Seconds are converted to ticks at 20 per second and truncated, so 1.5 gives 30 and 0.07
        // gives 1. A missing key gives 0, which never blocks.
        this.cooldownTicks = (int) (json.has("cooldown") ? json.get("cooldown").getAsDouble() * 20.0 : 0.0);

        loadConditions(json); // Сначала то, что уже есть


        // A missing "costs" key or a non-array value leaves the ability with no costs.
        if (json.has("costs") && json.get("costs").isJsonArray()) {
            this.costs = ResourceCost.parse(json.getAsJsonArray("costs"));
        } else {
            this.costs = java.util.List.of();
        }

        // Парсим МАССИВ Actions
        this.actions = new ArrayList<>();
        // One try covers the whole loop, so a bad element stops parsing there: actions parsed
        // before it are kept and the rest are dropped.
        try {
            if (json.has("actions") && json.get("actions").isJsonArray()) {
                JsonArray actionsArray = json.getAsJsonArray("actions");
                for (JsonElement element : actionsArray) {
                    JsonObject actionJson = element.getAsJsonObject();
                    this.actions.add(Action.fromJson(actionJson));
                }
            }
        } catch (Exception e) {
            DebugLog.error("Ошибка считывания Actions json ", e);
        }


        // Without "slot_id" the value is -1, which hasValidSlot rejects.
        this.slotId = json.has("slot_id") ? json.get("slot_id").getAsInt() : -1;

    }

    /**
     * Checks run in this order: cooldown against the level's game time, then conditions, then
     * every cost. The first failure returns false.
     */
    public boolean canUse(net.minecraft.world.entity.LivingEntity entity) {
        // 1. Проверка кулдауна
        if (entity.m_9236_().m_46467_() - lastUseTicks.getOrDefault(entity.m_20148_(), -100000L) < cooldownTicks) return false;
        // Conditions are only checked once the cooldown has passed.
        if (!isActive(entity)) return false;  //  проверка Conditions
        // 2. Проверка наличия ресурсов
        for (ResourceCost cost : costs) {
            if (!cost.hasEnough(entity)) return false;
        }
        return true;
    }

    public boolean canUse(Player player) {
        // The cast selects the LivingEntity overload, so this calls the main check rather than
        // itself.
        return canUse((LivingEntity) player); // Вызываем главный метод
    }

    public void activate(Player player) {
        // 1. Проверяем, можно ли юзать
        if (!this.canUse(player)) {
            DebugLog.info("Не возможно использовать способность '" + getName() + "' для игрока " +
                    player.m_7755_().getString());
            return;
        }

        // The use is recorded before costs are spent and actions run. With a 30-tick cooldown, a
        // use at tick 1000 blocks tick 1029 (difference 29) and allows tick 1030.
        this.lastUseTicks.put(player.m_20148_(), player.m_9236_().m_46467_());
        DebugLog.info("Активирована способность '" + getName() + "' для игрока " +
                player.m_7755_().getString());
        // 2. СНАЧАЛА СПИСЫВАЕМ РЕСУРСЫ!
        for (ResourceCost cost : costs) {
            cost.spend(player);
        }
        System.out.println("дальше ожидается Action action : actions ....");
        // Costs are spent for any player, but actions run only when the player is a ServerPlayer.
        if (player instanceof ServerPlayer sp) {
            for (Action action : actions){
                System.out.println("Action action : actions " + action);
                action.execute(sp);
            }
        }
        System.out.println("дальше ожидается Action action : actions был ?");
    }


    public static KeybindAbility fromJson(ResourceLocation id, JsonObject json) {
        return new KeybindAbility(id, json);
    }

    @Override
    public void forceRemoveEffects(LivingEntity entity) {
        forceRemove(entity);
    }

    private void forceRemove(LivingEntity entity) {

    }


    @Override
    public void onKeyPressed(Player player) {
        this.activate(player);
    }

    public int getCooldownTicks() {
        return cooldownTicks;
    }

    public KeyMapping getKeyMapping() {
        return keyMapping;
    }

    public int getSlotId() {
        return slotId;
    }

    /**
     * Only slots 1 to 9 count as valid, so the default of -1 and any value of 0 or 10 or more are
     * rejected.
     */
    public boolean hasValidSlot() {
        return slotId >= 1 && slotId <= 9;
    }
}
