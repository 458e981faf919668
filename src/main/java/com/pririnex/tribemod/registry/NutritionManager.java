/*
 * Collects every JSON file under the data-pack folder "tags/items" on each resource reload. Each
 * file is stored in DIET_JSONS as its raw JSON text, keyed by resource id.
 */
package com.pririnex.tribemod.registry;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

public class NutritionManager extends SimpleJsonResourceReloadListener {
    public static final Map<ResourceLocation, String> DIET_JSONS = new HashMap<>();

    public NutritionManager() {
        super(new Gson(), "tags/items");
    }

    protected void apply(Map<ResourceLocation, JsonElement> files, ResourceManager manager, ProfilerFiller profiler) {
        // Cleared first so files removed from data packs don't survive a reload.
        DIET_JSONS.clear();

        files.forEach((id, json) -> {
            DIET_JSONS.put(id, json.toString());
        });
    }

    @Override
    protected void m_5787_(Map<ResourceLocation, JsonElement> files, ResourceManager manager, ProfilerFiller profiler) {
        apply(files, manager, profiler);
    }
}
