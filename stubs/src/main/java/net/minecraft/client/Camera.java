// Stand-in for Minecraft's Camera: the real one cannot be had here; only what this project calls.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;

public class Camera {
    private Entity entity;

    public Entity m_90592_() { return entity; }
}
