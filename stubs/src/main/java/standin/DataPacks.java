// Stand-in host helper: the data pack roots (the mod's own resources, the world's datapacks folder) and tag loading.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import org.slf4j.Logger;

import javax.annotation.Nullable;
import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Stream;

/**
 * A root is a folder holding {@code data/}. The roots, lowest priority first: every {@code data} folder on the class
 * path (the mod's own resources, in a folder or a jar), then each pack folder (a sub-folder holding {@code data/},
 * by name) of the world's datapacks folder; a datapacks folder that itself holds {@code data/} is one pack.
 */
public final class DataPacks {
    private static final Logger LOGGER = LogUtils.getLogger();
    /** Marks a tag whose built-in members a file replaced. */
    private static final String REPLACED = "";
    /** The members each tag had before any data pack touched it (B's vanilla tags), by registry. */
    private static final Map<ResourceKey<?>, Map<ResourceLocation, Set<ResourceLocation>>> BUILT_IN = new HashMap<>();

    private DataPacks() {}

    public static List<Path> roots(@Nullable Path datapacksFolder) {
        List<Path> roots = new ArrayList<>();
        try {
            Enumeration<URL> urls = DataPacks.class.getClassLoader().getResources("data");
            Set<URI> seen = new HashSet<>();
            while (urls.hasMoreElements()) {
                URI uri = urls.nextElement().toURI();
                if (!seen.add(uri)) continue;
                Path data = pathOf(uri);
                if (data != null && Files.isDirectory(data)) roots.add(data.getParent() != null ? data.getParent() : data.getRoot());
            }
        } catch (Exception e) {
            LOGGER.error("Couldn't list the class path data folders: {}", e.toString());
        }
        if (datapacksFolder != null && Files.isDirectory(datapacksFolder)) {
            if (Files.isDirectory(datapacksFolder.resolve("data"))) {
                roots.add(datapacksFolder);
            } else {
                try (Stream<Path> packs = Files.list(datapacksFolder)) {
                    packs.filter(p -> Files.isDirectory(p.resolve("data"))).sorted().forEach(roots::add);
                } catch (IOException e) {
                    LOGGER.error("Couldn't list the datapacks folder {}: {}", datapacksFolder, e.toString());
                }
            }
        }
        return roots;
    }

    @Nullable
    private static Path pathOf(URI uri) throws IOException {
        if ("jar".equals(uri.getScheme())) {
            FileSystem fs;
            try {
                fs = FileSystems.newFileSystem(uri, Map.of());
            } catch (FileSystemAlreadyExistsException e) {
                fs = FileSystems.getFileSystem(uri);
            }
            return fs.provider().getPath(uri);
        }
        return "file".equals(uri.getScheme()) ? Path.of(uri) : null;
    }

    /**
     * Every {@code data/<ns>/<directory>/**<extension>} of the roots, by id {@code ns:relative/path} (extension
     * removed); a later root wins for the same id; a file whose id is not a valid ResourceLocation is skipped.
     */
    public static Map<ResourceLocation, Path> files(List<Path> roots, String directory, String extension) {
        Map<ResourceLocation, Path> found = new TreeMap<>(Comparator.comparing(ResourceLocation::toString));
        for (Path root : roots) {
            Path data = root.resolve("data");
            if (!Files.isDirectory(data)) continue;
            try (Stream<Path> namespaces = Files.list(data)) {
                for (Path ns : namespaces.filter(Files::isDirectory).sorted().toList()) {
                    Path dir = ns.resolve(directory);
                    if (!Files.isDirectory(dir)) continue;
                    String namespace = stripSlash(ns.getFileName().toString());
                    try (Stream<Path> walk = Files.walk(dir)) {
                        for (Path file : walk.filter(Files::isRegularFile).sorted().toList()) {
                            String rel = dir.relativize(file).toString().replace('\\', '/');
                            if (!rel.endsWith(extension)) continue;
                            try {
                                found.put(new ResourceLocation(namespace, rel.substring(0, rel.length() - extension.length())), file);
                            } catch (RuntimeException e) {
                                LOGGER.error("Skipping data file {}: {}", file, e.getMessage());
                            }
                        }
                    }
                }
            } catch (IOException e) {
                LOGGER.error("Couldn't read data pack {}: {}", root, e.toString());
            }
        }
        return found;
    }

    private static String stripSlash(String name) { return name.endsWith("/") ? name.substring(0, name.length() - 1) : name; }

    /** Loads item, block, biome and damage type tags ({@code tags/items}, {@code tags/blocks}, {@code tags/worldgen/biome}, {@code tags/damage_type}) into the registries. */
    public static void loadTags(List<Path> roots) {
        loadTags(roots, "tags/items", Registries.f_256913_);
        loadTags(roots, "tags/blocks", Registries.f_256747_);
        loadTags(roots, "tags/worldgen/biome", Registries.f_256952_);
        loadTags(roots, "tags/damage_type", Registries.f_268580_);
    }

    /**
     * Tag files: {@code {"replace": bool, "values": ["ns:id", "#ns:tag", {"id": "...", "required": bool}]}}. Roots
     * add to a tag in order ("replace" drops what earlier roots gave); "#" entries take the members of that tag
     * (nested); unknown ids and tags are skipped. Files without a "values" array are ignored.
     */
    private static <T> void loadTags(List<Path> roots, String directory, ResourceKey<? extends Registry<T>> key) {
        StandinRegistry<T> registry = Vanilla.registry(key);
        Map<ResourceLocation, List<String>> entries = new LinkedHashMap<>();
        for (Path root : roots) {
            for (Map.Entry<ResourceLocation, Path> file : files(List.of(root), directory, ".json").entrySet()) {
                try (Reader reader = Files.newBufferedReader(file.getValue())) {
                    JsonElement json = JsonParser.parseReader(reader);
                    if (!json.isJsonObject() || !json.getAsJsonObject().has("values") || !json.getAsJsonObject().get("values").isJsonArray()) continue;
                    JsonObject obj = json.getAsJsonObject();
                    List<String> list = entries.computeIfAbsent(file.getKey(), k -> new ArrayList<>());
                    if (obj.has("replace") && obj.get("replace").getAsBoolean()) {
                        list.clear();
                        list.add(REPLACED);
                    }
                    JsonArray values = obj.getAsJsonArray("values");
                    for (JsonElement v : values) {
                        if (v.isJsonPrimitive()) list.add(v.getAsString());
                        else if (v.isJsonObject() && v.getAsJsonObject().has("id")) list.add(v.getAsJsonObject().get("id").getAsString());
                    }
                } catch (Exception e) {
                    LOGGER.error("Couldn't read tag file {}: {}", file.getValue(), e.toString());
                }
            }
        }
        Map<ResourceLocation, Set<ResourceLocation>> builtIn = BUILT_IN.computeIfAbsent(key, k -> new HashMap<>());
        for (ResourceLocation tag : entries.keySet()) builtIn.computeIfAbsent(tag, t -> Set.copyOf(registry.tagMembers(t)));
        for (ResourceLocation tag : entries.keySet()) {
            Set<ResourceLocation> members = new LinkedHashSet<>();
            collect(tag, entries, builtIn, registry, members, new HashSet<>());
            registry.bindTag(tag, members);
        }
    }

    private static <T> void collect(ResourceLocation tag, Map<ResourceLocation, List<String>> entries,
                                    Map<ResourceLocation, Set<ResourceLocation>> builtIn, StandinRegistry<T> registry,
                                    Set<ResourceLocation> members, Set<ResourceLocation> visiting) {
        if (!visiting.add(tag)) return;
        List<String> list = entries.get(tag);
        if (list == null || !list.contains(REPLACED)) members.addAll(builtIn.getOrDefault(tag, registry.tagMembers(tag)));
        if (list == null) return;
        for (String entry : list) {
            if (entry.equals(REPLACED)) continue;
            try {
                if (entry.startsWith("#")) {
                    ResourceLocation nested = new ResourceLocation(entry.substring(1));
                    collect(nested, entries, builtIn, registry, members, visiting);
                } else {
                    ResourceLocation id = new ResourceLocation(entry);
                    if (registry.containsKey(id)) members.add(id);
                    else LOGGER.warn("Tag {} names unknown entry {}", tag, id);
                }
            } catch (RuntimeException e) {
                LOGGER.warn("Tag {} has a bad entry {}", tag, entry);
            }
        }
    }
}
