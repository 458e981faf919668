// Stand-in for Minecraft's Registry: the real one cannot be had here; only what this project calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import javax.annotation.Nullable;
import java.util.Optional;
import java.util.Set;

/** Ids to values. The one implementation is standin.StandinRegistry. */
public interface Registry<T> extends Iterable<T> {
    /** key: this registry's key */
    ResourceKey<? extends Registry<T>> m_123023_();

    /** getKey */
    @Nullable ResourceLocation m_7981_(T value);

    /** getResourceKey */
    Optional<ResourceKey<T>> m_7854_(T value);

    /** get */
    @Nullable T m_7745_(@Nullable ResourceLocation id);

    /** get(ResourceKey) */
    @Nullable T m_6246_(@Nullable ResourceKey<T> key);

    /** getOptional */
    default Optional<T> m_6612_(@Nullable ResourceLocation id) { return Optional.ofNullable(m_7745_(id)); }

    /** containsKey */
    boolean m_7804_(ResourceLocation id);

    /** keySet */
    Set<ResourceLocation> m_6566_();

    /** getHolder */
    Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> key);

    /** getHolderOrThrow: IllegalStateException for an unknown key */
    Holder.Reference<T> m_246971_(ResourceKey<T> key);

    /** wrapAsHolder: the registry holder, or a direct one for an unregistered value */
    Holder<T> m_263177_(T value);
}
