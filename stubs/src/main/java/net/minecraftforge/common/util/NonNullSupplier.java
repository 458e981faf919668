// Stand-in for Forge's NonNullSupplier: the real one cannot be had here; only what this project calls.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullSupplier<T> {
    T get();
}
