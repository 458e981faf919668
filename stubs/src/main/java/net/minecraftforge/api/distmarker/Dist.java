// Stand-in for Forge's Dist: the real one cannot be had here; only what this project calls.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
