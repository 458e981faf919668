// Stand-in for Minecraft's FormattedText: the real one cannot be had here; only what this project calls.
package net.minecraft.network.chat;

public interface FormattedText {
    /** The plain text. */
    String getString();
}
