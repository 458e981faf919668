/*
 * Collects the foods a diet allows, with per-item bonus effects, effect immunities and NBT rules,
 * built from diet JSON text held in NutritionManager.DIET_JSONS. flatten turns one diet id into a
 * container. Each "values" entry is either another diet id, which is flattened recursively and
 * merged in, or an item id. The diet's own "bonus_effects" are then attached to every item
 * gathered at that level, including items from nested diets. The static visited set holds the ids
 * on the current recursion path, and flatten clears it before each top-level walk, while the
 * static parse helpers are also used by FoodHandler.fromJson for the top-level bonuses and
 * immunities.
 */
package com.pririnex.tribemod.diet;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pririnex.tribemod.registry.NutritionManager;
import com.pririnex.tribemod.util.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

public class FoodContainer {

    /**
     * Items the diet permits; because it is a set, an item listed by several nested diets is
     * stored once.
     */
    private final Set<Item> items = new HashSet<>();
    /**
     * merge appends to these lists, so an item reached through two diets that carry the same bonus
     * holds that bonus twice.
     */
    private final Map<Item, List<Bonus>> itemBonuses = new HashMap<>();
    private final Map<Item, Set<MobEffect>> itemImmunes = new HashMap<>();
    /**
     * Keyed by item; FoodHandler checks a stack's tag against this map only for items that are
     * missing from items.
     */
    private final Map<Item, CompoundTag> nbtRules = new HashMap<>();

    public Map<Item, List<Bonus>> getItemBonuses() { return itemBonuses; }
    public Map<Item, Set<MobEffect>> getItemImmunes() {return itemImmunes;}
    public Set<Item> getItems() { return items; }
    public Map<Item, CompoundTag> getNbtRules() {return nbtRules;}

    /**
     * One effect to apply when the food is eaten; duration is in ticks, because parseBonusesList
     * converts it from seconds.
     */
    public static class Bonus {
        public final MobEffect effect;
        public final int duration;
        public final int amplifier;
        public final boolean showParticles;

        public Bonus(MobEffect effect, int duration, int amplifier, boolean showParticles) {
            this.effect = effect;
            this.duration = duration;
            this.amplifier = amplifier;
            this.showParticles = showParticles;
        }
    }
    /**
     * Bonus lists are concatenated, while immunity sets drop effects that are already present.
     */
    public void merge(FoodContainer other) {
        items.addAll(other.items);
        other.itemBonuses.forEach((item, bonuses) -> itemBonuses.computeIfAbsent(item, k -> new ArrayList<>()).addAll(bonuses));
        other.itemImmunes.forEach((item, immunes) -> itemImmunes.computeIfAbsent(item, k -> new HashSet<>()).addAll(immunes));
    }

    private static final Set<ResourceLocation> visited = new HashSet<>();

    public static FoodContainer flatten(ResourceLocation dietId) {
        // Clearing first means an id left behind by an earlier walk that ended in an exception
        // cannot be mistaken for a cycle.
        visited.clear();
        return flattenRecursive(dietId);
    }

    private static FoodContainer flattenRecursive(ResourceLocation dietId) {
        // An id already on the path means the diet refers back to an ancestor. For example, if A
        // lists B and B lists A, the inner A returns an empty container and B keeps only its own
        // items.
        if (visited.contains(dietId)) {
            DebugLog.warn("ЦИКЛ в nutrition: " + dietId);
            return new FoodContainer();
        }
        // Текущий путь рекурсии — для обнаружения циклов
        visited.add(dietId);

        JsonObject dietJson = loadJson(dietId);
        FoodContainer result = new FoodContainer();
        // 1. Рекурсивно собираем предметы
        if (dietJson.has("values")) {


            // Each entry is handled inside its own try block, so a bad entry is logged and skipped
            // without stopping the rest.
            for (var elem : dietJson.getAsJsonArray("values")) {

                try {
                    String rawValue = elem.getAsString();

                    // === ДЛЯ ЗАПИСЕЙ С NBT БЕРЁМ ТОЛЬКО ID ПРЕДМЕТА ===
                    if (rawValue.contains("{")) {
                        // Only the id before the first brace is kept and the NBT text is dropped,
                        // so "minecraft:potion{...}" allows every potion. If that id does not
                        // resolve, the whole string falls through to the ordinary parsing below,
                        // where any exception is caught and logged.
                        String itemIdStr = rawValue.split("\\{", 2)[0];
                        try {
                            Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(itemIdStr));
                            if (item != null) {
                                result.items.add(item); // ← ПРОСТО ДОБАВЛЯЕМ В ITEMS!
                                continue;
                            }
                        } catch (Exception e) {
                            // fallback: продолжаем как обычно
                        }
                    }

                    // === ОБЫЧНЫЙ ПАРСИНГ (БЕЗ NBT) ===
                    ResourceLocation loc = new ResourceLocation(rawValue);


                    // A diet id is checked before an item id, so a name that is both is expanded
                    // as a diet.
                    if (NutritionManager.DIET_JSONS.containsKey(loc)) {
                        FoodContainer nested = flattenRecursive(loc);
                        result.merge(nested);
                    } else {

                        Item item = ForgeRegistries.ITEMS.getValue(loc);
                        if (item != null) {
                            result.items.add(item);
                        }
                    }
                } catch (Exception e) {
                    DebugLog.error(elem + " ", e);
                }

            }
        }

        // 2. Собираем бонусы
        List<Bonus> localBonuses = parseBonusesList(dietJson);
        // Only this diet's own bonuses are added here, and nested items get them too. For example,
        // if A (regeneration) lists B (speed, bread), bread ends with speed and then regeneration.
        // immune_food_effects is not read during flattening.
        for (Item item : result.items) {
            result.itemBonuses.computeIfAbsent(item, k -> new ArrayList<>()).addAll(localBonuses);
        }

        // Removing the id on the way out keeps the set limited to the current path, so a diet
        // reached through two sibling branches is flattened twice instead of being reported as a
        // cycle.
        visited.remove(dietId);
        return result;
    }

    /**
     * Splits "id{nbt}" into an item and its parsed tag and returns null when there is no brace,
     * the id is invalid or the item is unknown. A tag that fails to parse still yields a rule,
     * with a null tag.
     */
    private static FoodItemRule parseFoodRule(String rawValue) {
        if (!rawValue.contains("{")) return null;

        String[] parts = rawValue.split("\\{", 2);
        if (parts.length != 2) return null;

        String itemIdStr = parts[0];
        // split consumed the brace, so it is put back before the text goes to the tag parser.
        String nbtStr = "{" + parts[1];

        ResourceLocation itemId = safeResourceLocation(itemIdStr);
        if (itemId == null) return null;

        Item item = ForgeRegistries.ITEMS.getValue(itemId);
        if (item == null) return null;

        CompoundTag nbt = parseNbt(nbtStr);

        return new FoodItemRule(item, nbt);
    }

    /**
     * Turns the exception from an invalid id into a null return.
     */
    private static ResourceLocation safeResourceLocation(String raw) {
        try {
            return new ResourceLocation(raw);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Rejects any text that contains a brace or "#" before trying it as an id.
     */
    private static ResourceLocation safeParseId(String rawValue) {
        if (rawValue.contains("{") || rawValue.contains("#")) {
            return null;
        }
        return safeResourceLocation(rawValue);
    }

    /**
     * On a parse failure it logs the text and returns null instead of throwing.
     */
    private static CompoundTag parseNbt(String nbtStr) {
        try {
            return TagParser.m_129359_(nbtStr);
        } catch (Exception e) {
            DebugLog.warn("NBT ошибка: " + nbtStr);
            return null;
        }
    }

    /**
     * Appends the same bonus list to every item in items and does nothing when the json has no
     * "bonus_effects".
     */
    public static void parseBonusesForItems(JsonObject json, FoodContainer container, Set<Item> items) {
        if (!json.has("bonus_effects")) return;
        List<Bonus> bonuses = parseBonusesList(json);
        for (Item item : items) {
            container.itemBonuses.computeIfAbsent(item, k -> new ArrayList<>()).addAll(bonuses);
        }
    }

    /**
     * Works like parseBonusesForItems but for "immune_food_effects"; the sets drop duplicate
     * effects.
     */
    public static void parseImmunesForItems(JsonObject json, FoodContainer container, Set<Item> items) {
        if (!json.has("immune_food_effects")) return;
        Set<MobEffect> immunes = parseImmunesList(json);
        for (Item item : items) {
            container.itemImmunes.computeIfAbsent(item, k -> new HashSet<>()).addAll(immunes);
        }
    }

    /**
     * Returns a new empty list when the key is absent; entries whose effect the registry does not
     * resolve are dropped without a log.
     */
    public static List<Bonus> parseBonusesList(JsonObject json) {
        List<Bonus> bonuses = new ArrayList<>();
        if (!json.has("bonus_effects")) return bonuses;
        for (var e : json.getAsJsonArray("bonus_effects")) {
            JsonObject bonusJson = e.getAsJsonObject();

            MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation(bonusJson.get("effect").getAsString()));
            if (effect != null) {
                // "duration" is read in seconds and multiplied by 20 ticks, so 5 becomes 100; when
                // it is absent the duration is 200 ticks. amplifier defaults to 0 and particles
                // default to shown.
                int duration = bonusJson.has("duration") ? bonusJson.get("duration").getAsInt() * 20 : 200;
                int amplifier = bonusJson.has("amplifier") ? bonusJson.get("amplifier").getAsInt() : 0;
                boolean particles = !bonusJson.has("show_particles") || bonusJson.get("show_particles").getAsBoolean();

                bonuses.add(new Bonus(effect, duration, amplifier, particles));
                }
            }
        return bonuses;
    }

    public static Set<MobEffect> parseImmunesList(JsonObject json) {
        Set<MobEffect> immunes = new HashSet<>();
        if (!json.has("immune_food_effects")) return immunes;
        for (var e : json.getAsJsonArray("immune_food_effects")) {
            // Each entry is a plain effect id string, and ids that do not resolve are skipped.
            MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation(e.getAsString()));
            if (effect != null) {
                immunes.add(effect);
            }
        }
        return immunes;
    }


    /**
     * Returns null for an id with no stored text; any stored text must parse to a JSON object.
     */
    private static JsonObject loadJson(ResourceLocation id) {
        String rawJson = NutritionManager.DIET_JSONS.get(id);
        if (rawJson == null) {
            return null;
        }
        return JsonParser.parseString(rawJson).getAsJsonObject();
    }

}
