// Stand-in for Minecraft's MultiBufferSource: the real one cannot be had here; only what this project calls.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
