// Stand-in for Forge's NonNullConsumer: the real one cannot be had here; only what this project calls.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullConsumer<T> {
    void accept(T t);
}
