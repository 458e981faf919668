// Stand-in for Forge's RegistryObject: the real one cannot be had here; only what this project calls.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

import javax.annotation.Nullable;
import java.util.Objects;
import java.util.function.Supplier;

/** The entry a DeferredRegister will fill when RegisterEvent fires. */
public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    @Nullable private T value;

    RegistryObject(ResourceLocation id) { this.id = id; }

    void set(T value) { this.value = value; }

    /** The registered object; NullPointerException before registration. */
    @Override public T get() { return Objects.requireNonNull(value, () -> "Registry Object not present: " + id); }

    public ResourceLocation getId() { return id; }

    @Override public String toString() { return "RegistryObject{" + id + "}"; }
}
