// Stand-in for Minecraft's Registry: the real one cannot be had here; only what this project calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import javax.annotation.Nullable;
import java.util.Optional;

/** Ids to values. The one implementation is standin.StandinRegistry. */
public interface Registry<T> extends Iterable<T> {
    /** key: this registry's key */
    ResourceKey<? extends Registry<T>> m_123023_();

    /** getKey */
    @Nullable ResourceLocation m_7981_(T value);

    /** get(ResourceKey) */
    @Nullable T m_6246_(@Nullable ResourceKey<T> key);

    /** getHolder */
    Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> key);

    /** getHolderOrThrow: IllegalStateException for an unknown key */
    Holder.Reference<T> m_246971_(ResourceKey<T> key);
}
