// Stand-in for Minecraft's InactiveProfiler: the real one cannot be had here; only what this project calls.
package net.minecraft.util.profiling;

public class InactiveProfiler implements ProfilerFiller {
    /** INSTANCE */
    public static final InactiveProfiler f_18554_ = new InactiveProfiler();

    private InactiveProfiler() {}
}
