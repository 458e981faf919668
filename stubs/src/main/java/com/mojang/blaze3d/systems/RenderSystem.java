// Stand-in for Mojang's RenderSystem: the real one cannot be had here; only what this project calls.
package com.mojang.blaze3d.systems;

import net.minecraft.resources.ResourceLocation;

import java.util.HashMap;
import java.util.Map;

/** Keeps the render state the mod sets, for the host to read. */
public class RenderSystem {
    public static final Map<Integer, ResourceLocation> SHADER_TEXTURES = new HashMap<>();
    public static final float[] SHADER_COLOR = {1f, 1f, 1f, 1f};

    public static void setShaderTexture(int slot, ResourceLocation texture) { SHADER_TEXTURES.put(slot, texture); }

    public static void setShaderColor(float r, float g, float b, float a) {
        SHADER_COLOR[0] = r; SHADER_COLOR[1] = g; SHADER_COLOR[2] = b; SHADER_COLOR[3] = a;
    }

    public static void enableBlend() {}

    public static void disableBlend() {}
}
