package com.pririnex.tribemod.registry;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pririnex.tribemod.ability.type.Ability;
import com.pririnex.tribemod.ability.type.KeybindAbility;
import com.pririnex.tribemod.capability.IRaceContainer;
import com.pririnex.tribemod.capability.RaceCapabilityProvider;
import com.pririnex.tribemod.util.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;

public class RaceManager extends SimpleJsonResourceReloadListener {
    private static final Gson GSON = new GsonBuilder().create();
    private static final Map<ResourceLocation, Race> RACES = new HashMap<>();
    private static final Map<ResourceLocation, String> RAW_JSONS = new HashMap<>();
    private static final Capability<IRaceContainer> RACECAPABILITY = RaceCapabilityProvider.RACE_CAPABILITY;
    private static RaceManager INSTANCE;
    public static final List<KeybindAbility> ALL_KEYBIND_ABILITIES = new ArrayList<>();
    private static int keybindCounter = 0;

    public static int getKeybindCount() {
        return keybindCounter;
    }

    public static void incrementKeybindCount() {
        keybindCounter++;
    }

    public static void resetKeybindCount() {
        keybindCounter = 0;
    }

    public RaceManager() {
        super(GSON, "races");
        INSTANCE = this;
    }

    public static RaceManager getInstance() {
        return INSTANCE;
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> files, ResourceManager manager, ProfilerFiller profiler) {
        // Emptied first so races removed from data packs don't survive a reload; the keybind list
        // is rebuilt below and the counter is not reset here.
        clear();

        files.forEach((id, jsonElement) -> {
            // A malformed file is logged and skipped; the other files still load.
            try {
                JsonObject json = jsonElement.getAsJsonObject();
                if (json.has("abilities") && json.get("abilities").isJsonArray()) {
                    for (JsonElement abilityElem : json.getAsJsonArray("abilities")) {
                        // A missing "type" throws here and the outer catch then drops the whole
                        // race file, not just this ability.
                        ResourceLocation type = new ResourceLocation(abilityElem.getAsJsonObject().get("type").getAsString());
                        if (AbilityTypeRegistry.get(type) == null) {
                            // An unknown ability type is skipped with a warning, and the race
                            // still loads without it.
                            DebugLog.warn("Неизвестный тип способности: " + type + " в файле " + id);
                        }
                    }
                }

                RACES.put(id, Race.fromJson(id, json));
                // Stored only once the race is built, so a file that fails is not sent to clients.
                RAW_JSONS.put(id, GSON.toJson(json));

            } catch (Exception e) {
                DebugLog.error("Ошибка при парсинге JSON расы: " + id, e);
            }
        });

        // Inheritance is resolved only after every file is loaded, so a parent may come from any
        // file in any order; the loop walks a copy, so changes to the map during resolution don't
        // disturb it.
        for (Race race : new ArrayList<>(RACES.values())) {
            race.resolveInheritance();
        }

        ALL_KEYBIND_ABILITIES.clear();
        getAllRaces().values().forEach(race -> {
            race.getResolvedAbilities().forEach(ability -> {
                if (ability instanceof KeybindAbility kb) {
                    ALL_KEYBIND_ABILITIES.add(kb);
                }
            });
        });
        DebugLog.info("Загружено " + RACES.size() + " рас с успешным разрешением наследования.");
    }

    public static void clear() {
        RACES.clear();
        RAW_JSONS.clear();
    }

    /**
     * Возвращает все способности игрока по всем его расам, подходящим под цели.
     * Расы, уже учтённые как предки другой расы, пропускаются.
     */
    public static List<Ability> getPlayerAbilities(Player player) {
        // Stays empty when the player has no race capability.
        List<Ability> all = new ArrayList<>();

        player.getCapability(RACECAPABILITY).ifPresent(container -> {
            Set<ResourceLocation> seen = new HashSet<>();
            for (ResourceLocation raceId : container.getAllRaces()) {
                // A race listed after one of its descendants is skipped; one listed before its
                // descendant adds its abilities, which the descendant then does not add again.
                if (seen.contains(raceId)) continue;

                Race race = getRace(raceId);
                // Unknown ids and races whose targets don't match contribute nothing and are not
                // marked as seen.
                if (race == null || !race.targetsMatch(player)) continue;

                // Отмечаем предков и текущую расу как учтённые
                for (ResourceLocation ancestorId : race.getResolvedAncestors()) {
                    seen.add(ancestorId);
                }
                seen.add(raceId);

                // Добавляем способности
                race.getResolvedAbilities().forEach(ability -> { if (!all.contains(ability)) all.add(ability); });
            }
        });

        return all;
    }

    public static void registerRace(ResourceLocation id, Race race) {
        // Replaces any race already stored under the same id.
        // Not resolved here: the parent may be registered after it.
        RACES.put(id, race);
    }

    public static void tickPlayerAbilities(Player player) {
        // Rebuilt on every call; only abilities reporting active are ticked.
        List<Ability> abilities = getPlayerAbilities(player);
        abilities.forEach(ability -> {
            if (ability.isActive(player)) {
                ability.tick(player);
            }
        });
    }

    public static Race getRace(ResourceLocation id) {
        return RACES.get(id);
    }

    /**
     * Returns the live map, so changes by callers alter the registry itself.
     */
    public static Map<ResourceLocation, Race> getAllRaces() {
        return RACES;
    }

    public static Map<ResourceLocation, String> getRawJsons() {
        return RAW_JSONS;
    }

    public Set<ResourceLocation> getAllRaceIds() {
        return RACES.keySet();
    }
}
