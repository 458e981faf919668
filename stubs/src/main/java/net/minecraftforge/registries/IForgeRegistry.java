// Stand-in for Forge's IForgeRegistry: the real one cannot be had here; only what this project calls.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

import javax.annotation.Nullable;

/** A Forge registry; an unknown id gives null here (no air/pig default). The one implementation is standin.StandinRegistry. */
public interface IForgeRegistry<V> extends Iterable<V> {
    @Nullable V getValue(ResourceLocation key);

    @Nullable ResourceLocation getKey(V value);

    boolean containsKey(ResourceLocation key);
}
