// Stand-in for Minecraft's Team: the real one cannot be had here; only what this project calls.
package net.minecraft.world.scores;

public abstract class Team {
    /** getCollisionRule */
    public abstract CollisionRule m_7156_();

    /** isAllowFriendlyFire */
    public abstract boolean m_6260_();

    public enum CollisionRule { ALWAYS, NEVER }
}
