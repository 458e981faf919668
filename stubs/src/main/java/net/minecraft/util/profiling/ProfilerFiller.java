// Stand-in for Minecraft's ProfilerFiller: the real one cannot be had here; only what this project calls.
package net.minecraft.util.profiling;

/** Nothing is profiled here: every section call is a no-op. */
public interface ProfilerFiller {
}
