// Stand-in for Minecraft's SimpleJsonResourceReloadListener: the real one cannot be had here; only what this project calls.
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.mojang.logging.LogUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;
import org.slf4j.Logger;
import standin.DataPacks;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads every {@code data/<ns>/<directory>/**.json} of the data pack roots as {@code ns:relative/path} (without
 * ".json"; a later root wins for the same id; a malformed file is skipped with a log line) and hands the map to
 * {@link #m_5787_}, whose default calls {@link #apply}.
 */
public abstract class SimpleJsonResourceReloadListener implements PreparableReloadListener {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final Gson gson;
    private final String directory;

    public SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    /** Host: reads the files from the manager's roots, then calls m_5787_. */
    public void reload(ResourceManager manager) {
        Map<ResourceLocation, JsonElement> files = new LinkedHashMap<>();
        for (Map.Entry<ResourceLocation, Path> file : DataPacks.files(manager.roots(), directory, ".json").entrySet()) {
            try (Reader reader = Files.newBufferedReader(file.getValue())) {
                JsonElement json = gson.fromJson(reader, JsonElement.class);
                if (json == null) LOGGER.error("Couldn't load data file {} from {}: it is empty", file.getKey(), file.getValue());
                else files.put(file.getKey(), json);
            } catch (Exception e) {
                LOGGER.error("Couldn't parse data file {} from {}: {}", file.getKey(), file.getValue(), e.toString());
            }
        }
        m_5787_(files, manager, null);
    }

    /** apply (SRG name): by default calls the plain-named apply. */
    protected void m_5787_(Map<ResourceLocation, JsonElement> files, ResourceManager manager, ProfilerFiller profiler) {
        apply(files, manager, profiler);
    }

    /** apply (the Mojang-named override point RaceManager uses). */
    protected void apply(Map<ResourceLocation, JsonElement> files, ResourceManager manager, ProfilerFiller profiler) {}
}
