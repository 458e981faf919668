// Stand-in for Minecraft's NarratableEntry: the real one cannot be had here; only what this project calls.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
