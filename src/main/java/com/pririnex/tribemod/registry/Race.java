/*
 * Holds one race parsed from JSON: its display data, parent link, ability list and raw diet JSON.
 * Players' applied attribute modifiers are tracked per UUID, so clearPlayerAbilities can strip
 * them later. resolveInheritance walks the parent chain through RaceManager, putting parent
 * abilities before the race's own and merging the parent's diet before its own.
 * getResolvedAbilities resolves on first use. getResolvedNutrition and getFoodHandler rely on
 * resolveInheritance having run already. getKeybindSlots builds and caches a slot map that lets a
 * child's slot override its parent's.
 */
package com.pririnex.tribemod.registry;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pririnex.tribemod.ability.type.Ability;
import com.pririnex.tribemod.ability.type.AbilityFactory;
import com.pririnex.tribemod.ability.type.AttributeModifierAbility;
import com.pririnex.tribemod.ability.type.KeybindAbility;
import com.pririnex.tribemod.diet.FoodContainer;
import com.pririnex.tribemod.diet.FoodHandler;
import com.pririnex.tribemod.server.ServerEvents;
import com.pririnex.tribemod.util.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class Race {
    private final ResourceLocation id;
    private final String name;
    private final String description;
    private final ResourceLocation icon;
    private final ResourceLocation parentId;
    private final ResourceLocation layerId;
    private final int tier;
    private final ResourceLocation morphId;

    private final List<String> targets;
    private final List<Ability> abilities;

    // Кэш для хранения всех унаследованных способностей
    private List<Ability> resolvedAbilities = new ArrayList<>();
    /**
     * Every ancestor id reached through the parent chain; it also stops the same parent from being
     * merged twice.
     */
    private final Set<ResourceLocation> resolvedAncestors = new HashSet<>();

    // Хранение активных эффектов по игрокам
    private final transient Map<UUID, Set<AttributeModifierAbility>> appliedAbilities = new ConcurrentHashMap<>();

    // Поля для хранения сырых данных диеты
    private JsonObject rawNutritionJson;
    /**
     * Built lazily by getFoodHandler from the resolved diet and then kept, so a later change to
     * the diet won't reach it.
     */
    private transient FoodHandler resolvedHandler;

    // Кэш слотов клавиш
    private Map<Integer, KeybindAbility> keybindSlotsCache = null;

    // master flag
    private boolean inheritanceResolved = false;

    // проверка на циклы
    private boolean isResolving = false;

    private boolean hasStrictDiet;

    /**
     * Created by resolveInheritance, so it is null until that has run.
     */
    private transient FoodContainer resolvedNutrition;


    // === Основной конструктор ===
    public Race(
            ResourceLocation id,
            String name,
            String description,
            ResourceLocation icon,
            ResourceLocation parentId,
            ResourceLocation layerId,
            int tier,
            ResourceLocation morphId,
            List<String> targets,
            List<Ability> abilities
    ) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.icon = icon;
        this.parentId = parentId;
        this.layerId = layerId;
        this.tier = tier;
        this.morphId = morphId;
        // Defensive copies keep the caller's lists from changing the race afterwards.
        this.targets = new ArrayList<>(targets);
        this.abilities = new ArrayList<>(abilities);
    }

    // === Геттеры ===
    public ResourceLocation getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public ResourceLocation getIcon() {
        return icon;
    }

    public ResourceLocation getParentId() {
        return parentId;
    }

    public ResourceLocation getLayerId() {
        return layerId;
    }

    public int getTier() {
        return tier;
    }

    /**
     * The selection screen's filter, which the server applies again to the race chosen: a maxTier
     * of 0 or less turns off the tier cap, and a null or empty allowed list lets every race through.
     */
    public boolean isOffered(int maxTier, List<ResourceLocation> allowed) {
        return (maxTier <= 0 || tier <= maxTier) && (allowed == null || allowed.isEmpty() || allowed.contains(id));
    }

    public ResourceLocation getMorphId() {
        return morphId;
    }

    public List<String> getTargets() {
        return targets;
    }

    public List<Ability> getAbilities() {
        return abilities;
    }

    public Set<ResourceLocation> getResolvedAncestors() {
        return resolvedAncestors;
    }

    public boolean isInheritanceResolved() {
        return inheritanceResolved;
    }

    public boolean isResolving() {
        return isResolving;
    }

    public boolean hasStrictDiet()
    {
        return hasStrictDiet;
    }

    private transient boolean nutritionResolved = false;

    // === Резолв ===
    public void markAsResolved() {
        // Marks the race resolved without walking parents: own abilities are copied only when
        // nothing was collected yet, so an earlier partial fill is kept as is.
        if (resolvedAbilities.isEmpty()) {
            resolvedAbilities.addAll(abilities);
        }
        inheritanceResolved = true;
        isResolving = false;
    }

    public void setResolving(boolean resolving) {
        this.isResolving = resolving;
    }

    public void setHasStrictDiet(boolean hasStrictDiet) {
        this.hasStrictDiet = hasStrictDiet;
    }

    public void setRawNutritionJson(JsonObject nutritionJson) {
        this.rawNutritionJson = nutritionJson;
    }

    // Десериализация
    public static Race fromJson(ResourceLocation id, JsonObject json) {
        // Each field has a default when missing: the name falls back to id.m_135815_(), the icon
        // to the default badge, the layer to tribemod:origins, the tier to 0.
        String name = json.has("name") ? json.get("name").getAsString() : id.m_135815_();
        String description = json.has("description") ? json.get("description").getAsString() : "tribemod.race.default_description";
        // The icon path is always put under the "tribemod" namespace, so
        // "textures/gui/badge/elf.png" becomes tribemod:textures/gui/badge/elf.png.
        ResourceLocation icon = json.has("icon")
                ? new ResourceLocation("tribemod", json.get("icon").getAsString())
                : new ResourceLocation("tribemod", "textures/gui/badge/default.png");

        ResourceLocation parentId = null;
        // A parent without a namespace ("elf") resolves to the minecraft namespace, not tribemod.
        if (json.has("parent")) parentId = new ResourceLocation(json.get("parent").getAsString());

        ResourceLocation layerId = new ResourceLocation("tribemod:origins");
        if (json.has("layer")) layerId = new ResourceLocation(json.get("layer").getAsString());

        int tier = json.has("tier") ? json.get("tier").getAsInt() : 0;

        ResourceLocation morphId = null;
        // An empty "morph" string counts as no morph.
        if (json.has("morph") && !json.get("morph").getAsString().isEmpty()) {
            morphId = new ResourceLocation(json.get("morph").getAsString());
        }

        List<String> targets = new ArrayList<>();
        if (json.has("targets") && json.get("targets").isJsonArray()) {
            json.getAsJsonArray("targets").forEach(e -> targets.add(e.getAsString()));
        }

        List<Ability> abilities = new ArrayList<>();
        if (json.has("abilities") && json.get("abilities").isJsonArray()) {
            JsonArray abilitiesArray = json.getAsJsonArray("abilities");
            for (JsonElement abilityElem : abilitiesArray) {
                JsonObject abilityJson = abilityElem.getAsJsonObject();
                ResourceLocation type = new ResourceLocation(abilityJson.get("type").getAsString());
                AbilityFactory factory = AbilityTypeRegistry.get(type);
                // Abilities whose type has no registered factory are skipped without a message.
                if (factory != null) {
                    // Lowercased so mixed-case names still pass the path check; an invalid one
                    // falls back to an index, e.g. the third accepted ability becomes "ability_2".
                    String rawPath = abilityJson.get("name").getAsString().toLowerCase();
                    if (!ResourceLocation.m_135830_(rawPath)) {
                        DebugLog.warn("Invalid ability name: '" + rawPath + "'");
                        rawPath = "ability_" + abilities.size(); // фолбэк
                    }
                    // Ability ids share the race's namespace, e.g. race tribemod:elf with name
                    // "dash" gives tribemod:dash.
                    ResourceLocation abilityId = new ResourceLocation(id.m_135827_(), rawPath);
                    abilities.add(factory.create(abilityId, abilityJson));
                }
            }
        }

        Race race = new Race(id, name, description, icon, parentId, layerId, tier, morphId, targets, abilities);

        // Сохраняем сырой JSON диеты, если он есть
        if (json.has("nutrition")) {
            race.setRawNutritionJson(json.getAsJsonObject("nutrition"));
            race.setHasStrictDiet(true);
        }else {
            race.setHasStrictDiet(false);
        }

        return race;
    }

    public void resolveInheritance() {
        if (inheritanceResolved) return;
        // Reached when a parent chain leads back to a race still resolving, e.g. A → B → A.
        if (isResolving) throw new IllegalStateException("Цикл!");
        isResolving = true;

        if (resolvedNutrition == null) {
            resolvedNutrition = new FoodContainer();
        }

        // Наследуем от родителя
        if (parentId != null) {
            // A parent that RaceManager doesn't know is skipped silently, and the race then
            // resolves with only its own abilities and diet.
            Race parent = RaceManager.getRace(parentId);
            if (parent != null && !resolvedAncestors.contains(parentId)) {
                parent.resolveInheritance();

                resolvedAncestors.add(parentId);
                resolvedAncestors.addAll(parent.resolvedAncestors);
                // Parent abilities go to the front, so inherited abilities come before the race's
                // own, grandparent's first.
                resolvedAbilities.addAll(0, parent.getResolvedAbilities());

                // Наследуем диету от родителя (ДО своей)
                resolvedNutrition.merge(parent.getResolvedNutrition());
            }
        }

        // Затем применяем СВОЮ диету
        if (rawNutritionJson != null) {
            FoodContainer own = FoodHandler.fromJson(id, rawNutritionJson).getContainer();
            resolvedNutrition.merge(own);
        }

        // Own abilities are appended after any inherited ones.
        resolvedAbilities.addAll(abilities);
        inheritanceResolved = true;
        isResolving = false;
    }

    // геттер способностей
    public List<Ability> getResolvedAbilities() {
        // Resolves on first call, so this may walk the whole parent chain.
        if (!inheritanceResolved) resolveInheritance();
        return resolvedAbilities;
    }

    // геттер диеты
    public FoodContainer getResolvedNutrition() {
        // The flag is only recorded; nothing is resolved here, so the result is null until
        // resolveInheritance has run.
        if (!nutritionResolved) {
            nutritionResolved = true;
        }
        return resolvedNutrition;
    }

    // === Утилиты ===
    public boolean targetsMatch(LivingEntity entity) {
        // A race with no targets matches nothing.
        if (targets.isEmpty()) return false;
        ResourceLocation entityTypeKey = BuiltInRegistries.f_256780_.m_7981_(entity.m_6095_());
        String entityTypeStr = entityTypeKey != null ? entityTypeKey.toString() : "";
        return targets.stream().anyMatch(target -> {
            // "player" matches any Player instance; any other entry must equal the full entity
            // type id, e.g. "minecraft:zombie".
            if ("player".equals(target)) return entity instanceof Player;
            if (target.equals(entityTypeStr)) return true;
            return false;
        });
    }

    public void clearPlayerAbilities(UUID playerUUID) {
        // The record is removed before the player lookup, so if no player is found the record is
        // dropped and the modifiers are not force-removed.
        Set<AttributeModifierAbility> abilities = appliedAbilities.remove(playerUUID);
        if (abilities == null || abilities.isEmpty()) return;

        // Ищем игрока на сервере и применяем действие
        ServerEvents.getPlayerByUUID(playerUUID).ifPresent(player -> {
            for (AttributeModifierAbility ability : abilities) {
                ability.forceRemove(player);
            }
            DebugLog.info(id + " cleared " + abilities.size() + " abilities for " + playerUUID);
        });
    }

    public void trackAbility(LivingEntity entity, AttributeModifierAbility ability) {
        // One concurrent set per entity UUID; tracking the same ability twice keeps one entry.
        appliedAbilities
                .computeIfAbsent(entity.m_20148_(), k -> ConcurrentHashMap.newKeySet())
                .add(ability);
    }

    // геттер диеты
    public FoodHandler getFoodHandler() {
        if (resolvedHandler == null) {
            // Depends on the resolved diet, so resolveInheritance must have run before the first
            // call.
            resolvedHandler = new FoodHandler(id, getResolvedNutrition());
        }
        return resolvedHandler;
    }

    public Map<Integer, KeybindAbility> getKeybindSlots() {
        if (keybindSlotsCache != null) {
            return keybindSlotsCache;
        }

        Map<Integer, KeybindAbility> slots = new HashMap<>();

        // цепочка
        if (getParentId() != null) {
            Race parent = RaceManager.getRace(getParentId());
            if (parent != null) {
                // Parent slots are copied first, so a child ability on the same slot replaces the
                // parent's, e.g. parent slot 1 = A, child slot 1 = B gives B.
                slots.putAll(parent.getKeybindSlots());
            }
        }

        // Собираем слоты из собственных способностей
        for (Ability ability : getAbilities()) {
            if (ability instanceof KeybindAbility kb) {
                Integer slotId = kb.getSlotId();
                // Only slots 1 to 10 inclusive are kept; null or out-of-range slots are dropped.
                if (slotId != null && slotId >= 1 && slotId <= 10) {
                    System.out.println("+ Slot " + slotId + " | " + kb.getName());
                    slots.put(slotId, kb);
                }
            }
        }


        System.out.println("Slots map " + slots);
        // Cached for good, so later changes to the parent's or this race's abilities are not
        // picked up.
        keybindSlotsCache = slots;
        return slots;
    }
}
