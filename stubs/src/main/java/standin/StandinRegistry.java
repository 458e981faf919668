// Stand-in host helper: one registry (ids to values, holders, tags), serving as both a vanilla Registry and a Forge IForgeRegistry.
package standin;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraftforge.registries.IForgeRegistry;

import javax.annotation.Nullable;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/** Values are told apart by identity. An unknown id or value gives null. Tags are bound by id lists (bindTag). */
public class StandinRegistry<T> implements Registry<T>, IForgeRegistry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new IdentityHashMap<>();
    private final Map<T, Holder.Reference<T>> holders = new IdentityHashMap<>();
    private final Map<ResourceLocation, Set<ResourceLocation>> tags = new LinkedHashMap<>();

    public StandinRegistry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    /** Adds (or replaces) the value under that id; returns the value. */
    public synchronized <V extends T> V register(ResourceLocation id, V value) {
        T old = byId.put(id, value);
        if (old != null) {
            ids.remove(old);
            holders.remove(old);
        }
        ids.put(value, id);
        return value;
    }

    /** Replaces the members of one tag. */
    public synchronized void bindTag(ResourceLocation tagId, Collection<ResourceLocation> members) {
        tags.put(tagId, new LinkedHashSet<>(members));
    }

    /** The ids in a tag (empty if unknown). */
    public synchronized Set<ResourceLocation> tagMembers(ResourceLocation tagId) {
        return Collections.unmodifiableSet(tags.getOrDefault(tagId, Set.of()));
    }

    /** Whether the value is registered here and its id is in that tag of this registry. */
    public synchronized boolean isInTag(@Nullable T value, TagKey<T> tag) {
        if (value == null || !tag.f_203867_().equals(key)) return false;
        ResourceLocation id = ids.get(value);
        return id != null && tags.getOrDefault(tag.f_203868_(), Set.of()).contains(id);
    }

    /** The registry holder of a registered value (one per value); IllegalStateException if unregistered. */
    public synchronized Holder.Reference<T> holder(T value) {
        ResourceLocation id = ids.get(value);
        if (id == null) throw new IllegalStateException("Unregistered value in " + key.m_135782_() + ": " + value);
        return holders.computeIfAbsent(value, v -> new Holder.Reference<>(ResourceKey.m_135785_(key, id), v, t -> isInTag(v, t)));
    }

    @Nullable public synchronized T getValue(ResourceLocation id) { return byId.get(id); }

    @Nullable public synchronized ResourceLocation getKey(T value) { return ids.get(value); }

    public synchronized boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }

    public synchronized Collection<T> values() { return Collections.unmodifiableList(new java.util.ArrayList<>(byId.values())); }

    @Override public Iterator<T> iterator() { return values().iterator(); }

    // IForgeRegistry

    // Registry

    @Override public ResourceKey<? extends Registry<T>> m_123023_() { return key; }

    @Nullable @Override public ResourceLocation m_7981_(T value) { return getKey(value); }

    @Nullable @Override public T m_6246_(@Nullable ResourceKey<T> k) { return k == null ? null : getValue(k.m_135782_()); }

    @Override public Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> k) {
        T value = m_6246_(k);
        return value == null ? Optional.empty() : Optional.of(holder(value));
    }

    @Override public Holder.Reference<T> m_246971_(ResourceKey<T> k) {
        return m_203636_(k).orElseThrow(() -> new IllegalStateException("Missing key in " + key + ": " + k));
    }

    @Override public String toString() { return "StandinRegistry[" + key.m_135782_() + "]"; }
}
