// Stand-in for Forge's LogicalSide: the real one cannot be had here; only what this project calls.
package net.minecraftforge.fml;

public enum LogicalSide {
    CLIENT, SERVER
}
