// Stand-in for Mojang's InputConstants: the real one cannot be had here; only what this project calls.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type { KEYSYM }
}
