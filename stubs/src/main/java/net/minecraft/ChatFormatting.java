// Stand-in for Minecraft's ChatFormatting: the real one cannot be had here; only what this project calls.
package net.minecraft;

public enum ChatFormatting {
    GRAY('7'), GREEN('a');

    private final char code;

    ChatFormatting(char code) { this.code = code; }

    @Override public String toString() { return "\u00a7" + code; }
}
