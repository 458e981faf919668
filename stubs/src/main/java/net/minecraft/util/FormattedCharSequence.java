// Stand-in for Minecraft's FormattedCharSequence: the real one cannot be had here; only what this project calls.
package net.minecraft.util;

/** One laid-out line of text; the client's Font makes them. */
public interface FormattedCharSequence {
}
