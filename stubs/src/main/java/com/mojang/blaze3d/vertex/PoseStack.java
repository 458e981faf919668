// Stand-in for Mojang's PoseStack: the real one cannot be had here; only what this project calls.
package com.mojang.blaze3d.vertex;

public class PoseStack {
}
