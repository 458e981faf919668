// Stand-in for Minecraft's EntityType: the real one cannot be had here; only what this project calls.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

import javax.annotation.Nullable;

/** A kind of entity: its size and the factory that makes one (null for kinds that cannot be summoned, e.g. player). */
public class EntityType<T extends Entity> {
    public interface EntityFactory<T extends Entity> { T create(EntityType<T> type, Level level); }

    @Nullable private final EntityFactory<T> factory;
    private final float width, height;

    public EntityType(@Nullable EntityFactory<T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    /** create: a new entity in that level, not yet added to it. */
    @Nullable
    public T m_20615_(Level level) { return factory == null ? null : factory.create(this, level); }

    /** getWidth */
    public float m_20678_() { return width; }

    /** getHeight */
    public float m_20679_() { return height; }
}
