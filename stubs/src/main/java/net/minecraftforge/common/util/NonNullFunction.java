// Stand-in for Forge's NonNullFunction: the real one cannot be had here; only what this project calls.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullFunction<T, R> {
    R apply(T t);
}
