// Stand-in for Forge's NonNullPredicate: the real one cannot be had here; only what this project calls.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullPredicate<T> {
    boolean test(T t);
}
