// Stand-in for Minecraft's EntityRenderDispatcher: the real one cannot be had here; only what this project calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;

import java.util.ArrayList;
import java.util.List;

/** Draws nothing: keeps each render call in {@link #rendered}. */
public class EntityRenderDispatcher {
    public record Rendered(Entity entity, double x, double y, double z, float yRot, float partialTick, int packedLight) {}

    public final List<Rendered> rendered = new ArrayList<>();

    public <E extends Entity> void m_114384_(E entity, double x, double y, double z, float yRot, float partialTick,
                                             PoseStack pose, MultiBufferSource buffers, int packedLight) {
        rendered.add(new Rendered(entity, x, y, z, yRot, partialTick, packedLight));
    }
}
